/*
 * Maps every received story basis response through processStoryBasis and emits the resulting
 * wrapper downstream.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class FetchChatStoryFlowCollector(
    private val collector: FlowCollector<DialogItem>,
    private val repository: StoryDataRepository
) : FlowCollector<DialogEntry> {
    override suspend fun emit(value: DialogEntry) {
        // Conversion happens before the emit, so a failure is never emitted.
        collector.emit(repository.processStoryBasis(value))
    }
}
