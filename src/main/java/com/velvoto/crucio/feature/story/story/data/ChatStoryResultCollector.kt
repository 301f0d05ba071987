/*
 * Turns each collection page response into a StoryCollectionResult with the repository's
 * applyStoryResponse and emits it downstream, in the same way as CollectionMapCollector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse
import unnamed.StoryCollectionResult

class ChatStoryResultCollector(
    private val downstream: FlowCollector<StoryCollectionResult>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryCollectionPageResponse> {

    override suspend fun emit(value: StoryCollectionPageResponse) {
        val mapped = repository.applyStoryResponse(value)

        downstream.emit(mapped)
    }
}
