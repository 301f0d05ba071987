package com.velvoto.crucio.network.api

import decoration.DecorationAvailableItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

/**
 * One DecorationAvailableItems per upstream response, in upstream order.
 */
class SelfDecorationItemsFlow(private val upstream: Flow<Response>) : Flow<DecorationAvailableItems> {
    override suspend fun collect(collector: FlowCollector<DecorationAvailableItems>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<DecorationAvailableItems>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // A parse failure throws here and skips the emit, ending downstream collection.
            val result = ResponseParser.parser.parse(value, DecorationAvailableItems::class.java)
            collector.emit(result)
        }
    }
}
