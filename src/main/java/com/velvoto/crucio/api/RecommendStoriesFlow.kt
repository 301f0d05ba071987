/*
 * Wraps a flow of HTTP responses so that collecting it yields StoryRecommendResponse payloads
 * through RecommendStoriesCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RecommendStoriesFlow(
    private val flow: Flow<Response>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(RecommendStoriesCollector(collector))
    }
}
