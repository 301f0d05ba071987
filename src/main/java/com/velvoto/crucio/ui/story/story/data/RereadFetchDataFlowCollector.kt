/*
 * Receives each detail page from RereadFetchDataFlow, passes it to
 * repository.callApplyStoryResponse, and emits the returned composite downstream, one composite
 * per page.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as StoryDetailPage
import unnamed.StoryComposite

class RereadFetchDataFlowCollector(
    private val collector: FlowCollector<StoryComposite>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryDetailPage> {
    override suspend fun emit(response: StoryDetailPage) {
        val storyComposite = repository.callApplyStoryResponse(response)

        collector.emit(storyComposite)
    }
}
