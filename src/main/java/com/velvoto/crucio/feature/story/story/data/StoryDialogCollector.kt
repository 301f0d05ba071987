package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialog

/**
 * Forwards the mapped value unchanged, including null, so downstream must handle every possible
 * result.
 */
class StoryDialogCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryDialog> {
    override suspend fun emit(value: StoryDialog) {
        // The mapping suspends before its result is passed downstream.
        collector.emit(repository.processStoryDialogs(value))
    }
}
