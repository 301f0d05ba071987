/*
 * Turns each raw response into a Unit signal downstream once ResponseParser.parseResult has
 * processed it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class UpdatePersonalInfoMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is discarded; if parseResult throws, no Unit is emitted.
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
