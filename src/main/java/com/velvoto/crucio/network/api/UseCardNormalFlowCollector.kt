package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

/**
 * Parsing runs first; if it throws, Unit is never emitted to the downstream collector.
 */
class UseCardNormalFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing validates the response; the parsed result itself is not passed on
        ResponseParser.parse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
