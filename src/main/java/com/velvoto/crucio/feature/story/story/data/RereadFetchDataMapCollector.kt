/*
 * Maps each incoming story basis response through the repository and passes the result on to the
 * downstream collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.StoryWrapper as DialogItem

class RereadFetchDataMapCollector(
    private val collector: FlowCollector<DialogItem>,
    private val repository: StoryDataRepository,
) : FlowCollector<DialogEntry> {
    /**
     * Each emit suspends until downstream accepts the value, so mapping stays sequential.
     */
    override suspend fun emit(value: DialogEntry) {
        collector.emit(repository.processStoryBasis(value))
    }
}
