package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

/**
 * Each response is parsed before Unit is emitted, so a parse failure stops the flow without
 * emitting.
 */
class UnbindWeixinRequestFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing validates the response; the parsed result itself is not passed on
        ResponseParser.parse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
