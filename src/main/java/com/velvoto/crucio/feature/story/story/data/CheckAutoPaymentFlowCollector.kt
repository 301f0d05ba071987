/*
 * Converts each incoming story basis response with processStoryBasis and passes the wrapper to the
 * downstream collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class CheckAutoPaymentFlowCollector(
    private val collector: FlowCollector<DialogItem>,
    private val repository: StoryDataRepository
) : FlowCollector<DialogEntry> {
    override suspend fun emit(value: DialogEntry) {
        // Suspends until downstream accepts the item, so upstream cannot run ahead.
        collector.emit(repository.processStoryBasis(value))
    }
}
