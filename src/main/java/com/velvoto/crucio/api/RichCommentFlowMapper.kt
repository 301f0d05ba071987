package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AddCommentComposite

class RichCommentFlowMapper(private val upstream: Flow<Response>) : Flow<AddCommentComposite> {
    override suspend fun collect(collector: FlowCollector<AddCommentComposite>) {
        // Each upstream Response is turned into zero or one AddCommentComposite; a failed response
        // ends the flow with an ApiResponseException instead of skipping it.
        @Suppress("UNCHECKED_CAST")
        upstream.collect(ResponseFlowCollector(collector as FlowCollector<AddCommentComposite?>))
    }
}
