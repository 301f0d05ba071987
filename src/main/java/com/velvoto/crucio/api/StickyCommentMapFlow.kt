package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StickyCommentResponse

// Validates every upstream response and maps it to its decoded data.
class StickyCommentMapFlow(
    private val upstream: Flow<Response>
) : Flow<StickyCommentResponse> {
    /**
     * Each collection gets its own collector that emits the decoded data; the first failing
     * response throws and ends the flow.
     */
    override suspend fun collect(collector: FlowCollector<StickyCommentResponse>) {
        upstream.collect(StickyCommentMapCollector(collector))
    }
}
