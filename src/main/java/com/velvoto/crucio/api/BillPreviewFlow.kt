/*
 * Adapts a flow of nullable OkHttp responses into a flow of bill responses by collecting upstream
 * through a BillPreviewResponseCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import unnamed.AugcCreateStoryBillResponse
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillPreviewFlow(private val upstream: Flow<Response?>) : Flow<AugcCreateStoryBillResponse?> {
    override suspend fun collect(collector: FlowCollector<AugcCreateStoryBillResponse?>) {
        upstream.collect(BillPreviewResponseCollector(collector))
    }
}
