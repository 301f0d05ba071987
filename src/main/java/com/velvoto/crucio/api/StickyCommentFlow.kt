package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StickyCommentResponse

/**
 * Adapts a raw response flow into StickyCommentResponse values, with StickyCommentMapCollector
 * doing all parsing.
 */
class StickyCommentFlow(
    private val upstream: Flow<Response>
) : Flow<StickyCommentResponse> {
    override suspend fun collect(collector: FlowCollector<StickyCommentResponse>) {
        upstream.collect(StickyCommentMapCollector(collector))
    }
}
