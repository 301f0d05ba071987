package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.AddCommentComposite

/**
 * Wraps a response flow so that each collected response is passed through
 * ApiResponseDecodingCollector, which decodes the added comment.
 */
class RichCommentFlowMapper2(
    private val delegate: Flow<Response>
) : Flow<AddCommentComposite> {
    override suspend fun collect(collector: FlowCollector<AddCommentComposite>) {
        // Each collection of this flow collects the underlying response flow again.
        @Suppress("UNCHECKED_CAST")
        delegate.collect(ApiResponseDecodingCollector(collector as FlowCollector<AddCommentComposite?>))
    }
}
