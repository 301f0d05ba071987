package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AugcStoryModel

class StoryFlow(private val source: Flow<Response>) : Flow<AugcStoryModel> {
    /**
     * Each collect builds a fresh StoryResponseCollector (AugcApi.story's AugcStoryResponse) around
     * the given collector.
     */
    override suspend fun collect(collector: FlowCollector<AugcStoryModel>) {
        source.collect(StoryResponseCollector(collector))
    }
}
