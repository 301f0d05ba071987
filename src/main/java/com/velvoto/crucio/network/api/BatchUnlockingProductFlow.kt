/*
 * Exposes results as a flow of BatchUnlockingProductResponse, parsed from each OkHttp response
 * emitted upstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.BatchUnlockResponse as BatchUnlockingProductResponse

class BatchUnlockingProductFlow(
    private val upstream: Flow<Response>
) : Flow<BatchUnlockingProductResponse> {

    override suspend fun collect(collector: FlowCollector<BatchUnlockingProductResponse>) {
        // A new wrapping collector per collect call keeps separate collections independent of each
        // other.
        upstream.collect(BatchUnlockingProductFlowCollector(collector))
    }
}
