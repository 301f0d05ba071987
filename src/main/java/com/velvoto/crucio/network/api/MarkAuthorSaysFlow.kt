/*
 * Turns a flow of OkHttp responses into a flow of Unit, passing each response through
 * ResponseParser.checkResponse and then emitting one Unit downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MarkAuthorSaysFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(MarkAuthorSaysCollector(collector))
    }
}

private class MarkAuthorSaysCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is discarded; downstream only receives Unit.
        ResponseParser.checkResponse(value, Unit::class.java)
        // This runs only after checkResponse returns normally; if it throws, collection ends and
        // nothing is emitted for that response.
        collector.emit(Unit)
    }
}
