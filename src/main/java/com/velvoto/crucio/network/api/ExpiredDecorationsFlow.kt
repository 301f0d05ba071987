package com.velvoto.crucio.network.api

import decoration.DecorationAvailableItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

/**
 * Turns each upstream response into one DecorationAvailableItems, so the emission count matches
 * the upstream response count.
 */
class ExpiredDecorationsFlow(private val upstream: Flow<Response>) : Flow<DecorationAvailableItems> {
    override suspend fun collect(collector: FlowCollector<DecorationAvailableItems>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<DecorationAvailableItems>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // If parsing throws, nothing is emitted for this response and the exception ends
            // collection for the downstream collector.
            val result = ResponseParser.parser.parse(value, DecorationAvailableItems::class.java)
            collector.emit(result)
        }
    }
}
