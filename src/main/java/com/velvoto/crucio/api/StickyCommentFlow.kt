package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a raw response flow into StickyCommentBean values, with StickyCommentResponseParser doing
 * all parsing.
 */
class StickyCommentFlow(
    private val upstream: Flow<Response>
) : Flow<StickyCommentBean?> {
    override suspend fun collect(collector: FlowCollector<StickyCommentBean?>) {
        upstream.collect(StickyCommentResponseParser(collector))
    }
}
