/*
 * Turns each HTTP response into one Unit emission, after first passing it to the shared parser's
 * check.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class UpdateCharacterVoiceMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parser.check(value, Unit::class.java)
        // Emits only once check has returned.
        collector.emit(Unit)
    }
}
