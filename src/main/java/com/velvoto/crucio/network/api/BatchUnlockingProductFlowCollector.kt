/*
 * Bridges response emissions to a BatchUnlockingProductResponse collector, parsing each response
 * with ResponseParser before forwarding it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.BatchUnlockResponse as BatchUnlockingProductResponse

class BatchUnlockingProductFlowCollector(private val collector: FlowCollector<BatchUnlockingProductResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Exactly one parsed value is emitted per response received.
        collector.emit(ResponseParser.parse(value, BatchUnlockingProductResponse::class.java))
    }
}
