package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.HomeOpSlotResponse as IndexOpSlotsResponse

class IndexOpSlotsFlow(
    private val source: Flow<Response>
) : Flow<IndexOpSlotsResponse> {
    override suspend fun collect(collector: FlowCollector<IndexOpSlotsResponse>) {
        val f = this.source
        // Each collect wraps the caller in a new ResponseDataCollector, so separate collections
        // never share a collector.
        val c: ResponseDataCollector<IndexOpSlotsResponse> =
            ResponseDataCollector(collector)
        f.collect(c)
    }
}
