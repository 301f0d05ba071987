/*
 * Turns each emitted story dialog into processed items through the repository and forwards them
 * downstream.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialog

internal class StoryDialogsFlowCollector(
    private val collector: FlowCollector<Any>,
    private val repository: StoryDataRepository
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a StoryDialog throws ClassCastException.
        val items = repository.processStoryDialogs(value as StoryDialog)
        collector.emit(items)
    }
}
