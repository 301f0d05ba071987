/*
 * Adapts a DialogItem collector so that it can receive DialogEntry values. Each value is converted
 * by the repository before it is passed downstream.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class DialogItemCollector(
    private val collector: FlowCollector<DialogItem>,
    private val repository: StoryDataRepository
) : FlowCollector<DialogEntry> {
    override suspend fun emit(value: DialogEntry) {
        collector.emit(repository.processStoryBasis(value))
    }
}
