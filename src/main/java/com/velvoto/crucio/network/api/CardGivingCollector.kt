/*
 * Turns each HTTP response into a Unit signal. The response goes through
 * ResponseParser.parseResult first, so Unit is emitted downstream only if that call returns
 * without throwing.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CardGivingCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
