package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryReviewProgressResponse

class StoryReviewProgressFlow(
    private val source: Flow<Response>
) : Flow<UgcStoryReviewProgressResponse> {

    override suspend fun collect(collector: FlowCollector<UgcStoryReviewProgressResponse>) {
        // Each source item passes through ResponseDataCollector22, which decodes the review
        // progress, before reaching the collector.
        source.collect(ResponseDataCollector22(collector))
    }
}
