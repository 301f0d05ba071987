package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryReviewProgressFlow(
    private val source: Flow<Any?>
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each source item passes through ResponseDataCollector before reaching the Float
        // collector.
        source.collect(ResponseDataCollector(collector))
    }
}
