package com.velvoto.crucio.ui.story.story.data

import db.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

/**
 * Presents a StoryResponse flow as a StoryComposite flow. Conversion happens lazily: each collect
 * call re-collects the upstream flow through a new FetchChatStoryCollector.
 */
class FetchChatStoryFlow(
    private val flow: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<StoryComposite> {
    override suspend fun collect(collector: FlowCollector<StoryComposite>) {
        flow.collect(FetchChatStoryCollector(collector, repository))
    }
}
