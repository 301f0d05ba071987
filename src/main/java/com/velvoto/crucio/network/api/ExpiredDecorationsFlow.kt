/*
 * Adapts a flow of raw OkHttp responses into parsed pages by wrapping the downstream collector in
 * a private Collector that parses each response before forwarding it.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationItemPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

/**
 * Turns each upstream response into one DecorationItemPageResponse, so the emission count matches
 * the upstream response count.
 */
class ExpiredDecorationsFlow(private val upstream: Flow<Response>) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<DecorationItemPageResponse>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // Uses parse rather than parseWrapper, so the result is forwarded as is; an exception
            // thrown here propagates out of upstream.collect and ends collection.
            val result = ResponseParser.parser.parse(value, DecorationItemPageResponse::class.java)
            collector.emit(result)
        }
    }
}
