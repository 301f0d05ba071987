/*
 * Wraps the downstream collector so each raw response is parsed into a page before it is
 * forwarded; nothing is requested or parsed until collect is called.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationItemPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

/**
 * One DecorationItemPageResponse per upstream response, in upstream order.
 */
class SelfDecorationItemsFlow(private val upstream: Flow<Response>) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<DecorationItemPageResponse>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Parsing runs inside the upstream's emit call, so a slow parse holds back the
            // upstream and a thrown exception aborts its collection.
            val result = ResponseParser.parser.parse(value, DecorationItemPageResponse::class.java)
            collector.emit(result)
        }
    }
}
