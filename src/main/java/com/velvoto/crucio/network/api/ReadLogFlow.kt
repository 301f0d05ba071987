/*
 * Wraps a flow of OkHttp responses so that collectors receive one Unit per response, after
 * ResponseParser.checkResponse has run on it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ReadLogFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // The upstream flow is collected only when this flow is collected, and each collect call
        // makes a new ReadLogCollector that forwards to the given collector.
        flow.collect(ReadLogCollector(collector))
    }
}

private class ReadLogCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is discarded; downstream only receives Unit.
        ResponseParser.checkResponse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
