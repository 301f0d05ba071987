package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

/**
 * Adapts a raw response flow so each response is parsed by TopicPageCollector into TopicPageData.
 */
class TopicPageFlow(private val flow: Flow<Response>) : Flow<ApiResponse<TopicPageData>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<TopicPageData>>) {
        flow.collect(TopicPageCollector(collector))
    }
}
