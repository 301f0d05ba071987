/*
 * Converts a flow of OkHttp responses into StoryRecommendResponse values, imported here as
 * RecommendStoriesResult, by handing each response to ResponseParser.parseResponse with that class
 * and emitting the result.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryRecommendResponse as RecommendStoriesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class RecommendStoriesFlow(private val flow: Flow<Response>) : Flow<RecommendStoriesResult> {
    override suspend fun collect(collector: FlowCollector<RecommendStoriesResult>) {
        flow.collect(RecommendStoriesCollector(collector))
    }
}

private class RecommendStoriesCollector(
    private val collector: FlowCollector<RecommendStoriesResult>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result: RecommendStoriesResult = ResponseParser.parseResponse(value, RecommendStoriesResult::class.java)
        // One parsed value is emitted per response, in upstream order; an exception from
        // parseResponse stops collection instead.
        collector.emit(result)
    }
}
