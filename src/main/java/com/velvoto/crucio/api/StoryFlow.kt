package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryFlow(private val source: Flow<StoryPageResponse>) : Flow<StoryPageResponse> {
    /**
     * Each collect builds a fresh StoryCollector around the given collector.
     */
    override suspend fun collect(collector: FlowCollector<StoryPageResponse>) {
        source.collect(StoryCollector(collector))
    }
}
