package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.TopicPageResponse

/**
 * Adapts a raw response flow so each response is parsed by TopicPageCollector into TopicPageResponse.
 */
class TopicPageFlow(private val flow: Flow<Response>) : Flow<TopicPageResponse> {
    override suspend fun collect(collector: FlowCollector<TopicPageResponse>) {
        flow.collect(TopicPageCollector(collector))
    }
}
