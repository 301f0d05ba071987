/*
 * Maps OkHttp responses to Unit signals: collect wraps the caller's collector around the upstream
 * flow, so each Response goes through ResponseParser.parse and then emits one Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class BindWeixinRequestMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(Collector(collector))
    }

    private class Collector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The parsed body is not used; only Unit is passed downstream.
            ResponseParser.parse<Unit>(value, Unit::class.java)

            // A throwing parse ends collect without emitting Unit for that response.
            downstream.emit(Unit)
        }
    }
}
