/*
 * Stores each Boolean from upstream in the repository's hasNewDiscussion, then forwards the value
 * read back from that property.
 */
package com.velvoto.crucio.ui.story.story.data

import kotlinx.coroutines.flow.FlowCollector

class CheckHasNewDiscussionCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: StoryDataRepository
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        repository.hasNewDiscussion = value
        collector.emit(repository.hasNewDiscussion)
    }
}
