/*
 * Turns an upstream DialogEntry flow into a DialogItem flow, mapping each value in order through
 * DialogItemCollector and the repository.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class DialogItemFlow(
    private val flow: Flow<DialogEntry>,
    private val repository: StoryDataRepository
) : Flow<DialogItem> {
    override suspend fun collect(collector: FlowCollector<DialogItem>) {
        // Each collect call starts its own collection of the upstream flow, with a new adapter
        // around the given collector.
        flow.collect(
            DialogItemCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
