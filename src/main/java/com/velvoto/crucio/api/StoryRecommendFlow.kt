/*
 * Each collect re-collects the wrapped response flow, passing every response through
 * RecommendStoryCollector to a StoryRecommendResponse collector.
 */
package com.velvoto.crucio.api

import unnamed.StoryRecommendResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

class StoryRecommendFlow(private val flow: Flow<Response>) : Flow<StoryRecommendResponse> {
    override suspend fun collect(collector: FlowCollector<StoryRecommendResponse>) {
        flow.collect(RecommendStoryCollector(collector))
    }
}
