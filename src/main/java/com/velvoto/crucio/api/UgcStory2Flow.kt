package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryResponse2

/**
 * Each collection routes source responses through UgcStory2Collector before the decoded
 * UgcStoryResponse2 reaches the collector.
 */
class UgcStory2Flow(
    private val source: Flow<Response>,
) : Flow<UgcStoryResponse2> {
    override suspend fun collect(collector: FlowCollector<UgcStoryResponse2>) {
        source.collect(UgcStory2Collector(collector))
    }
}
