package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussPageResponse

class RichCommentFlowMapper(private val upstream: Flow<Response>) : Flow<DiscussPageResponse> {
    override suspend fun collect(collector: FlowCollector<DiscussPageResponse>) {
        // Each upstream Response is turned into zero or one DiscussPageResponse; a failed response
        // ends the flow with an ApiResponseException instead of skipping it.
        upstream.collect(ResponseFlowCollector(collector))
    }
}
