package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

/**
 * Wraps a response flow so that each collected response is passed through
 * RichCommentResponseCollector.
 */
class RichCommentFlowMapper2(
    private val delegate: Flow<Response>
) : Flow<RichCommentPageResponse> {
    override suspend fun collect(collector: FlowCollector<RichCommentPageResponse>) {
        // Each collection of this flow collects the underlying response flow again.
        delegate.collect(RichCommentResponseCollector(collector))
    }
}
