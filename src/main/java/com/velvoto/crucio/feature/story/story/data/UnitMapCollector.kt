/*
 * Forwards each story collection page response through the repository's applyStoryResponse and
 * emits its nullable result, aliased here as StoryData, to the downstream collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse
import unnamed.StoryCollectionResult as StoryData

class UnitMapCollector(
    private val downstream: FlowCollector<StoryData?>,
    private val mapper: StoryDataRepository,
) : FlowCollector<StoryCollectionPageResponse> {
    override suspend fun emit(value: StoryCollectionPageResponse) {
        downstream.emit(mapper.applyStoryResponse(value))
    }
}
