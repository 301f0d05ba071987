/*
 * Converts each StoryResponse received into a StoryComposite through the repository and emits only
 * the composite to the wrapped collector.
 */
package com.velvoto.crucio.ui.story.story.data

import db.StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

class FetchChatStoryCollector(
    private val collector: FlowCollector<StoryComposite>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryResponse> {

    override suspend fun emit(value: StoryResponse) {
        val composite = repository.toComposite(value)
        collector.emit(composite)
    }
}
