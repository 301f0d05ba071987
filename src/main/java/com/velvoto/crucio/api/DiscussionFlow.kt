package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscussionFlow(private val source: Flow<StoryDiscussionSummariesBean>) : Flow<StoryDiscussionSummariesBean> {
    /**
     * Upstream summaries reach the caller only through DiscussionCollector.
     */
    override suspend fun collect(collector: FlowCollector<StoryDiscussionSummariesBean>) {
        source.collect(DiscussionCollector(collector))
    }
}
