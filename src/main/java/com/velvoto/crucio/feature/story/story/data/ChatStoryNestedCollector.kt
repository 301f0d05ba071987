/*
 * Passes each story dialog response through the repository's processStoryDialogs and emits the
 * result to a downstream that is typed to accept any value, including null.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryDialogResponse

class ChatStoryNestedCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryDialogResponse> {

    override suspend fun emit(value: StoryDialogResponse) {
        val mapped = repository.processStoryDialogs(value)

        downstream.emit(mapped)
    }
}
