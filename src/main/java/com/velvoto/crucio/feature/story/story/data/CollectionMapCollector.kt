/*
 * Maps each collection page response into a StoryCollectionResult with applyStoryResponse before
 * handing it downstream, so consumers of this collector receive only mapped results.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse
import unnamed.StoryCollectionResult

class CollectionMapCollector(
    private val downstream: FlowCollector<StoryCollectionResult>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryCollectionPageResponse> {

    override suspend fun emit(value: StoryCollectionPageResponse) {
        val mapped = repository.applyStoryResponse(value)
        downstream.emit(mapped)
    }
}
