package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryResponse

/**
 * Each collection routes source responses through StoryResponseCollector2 before the decoded
 * UgcStoryResponse reaches the collector.
 */
class UgcStory2Flow(
    private val source: Flow<Response>,
) : Flow<UgcStoryResponse> {
    override suspend fun collect(collector: FlowCollector<UgcStoryResponse>) {
        source.collect(StoryResponseCollector2(collector))
    }
}
