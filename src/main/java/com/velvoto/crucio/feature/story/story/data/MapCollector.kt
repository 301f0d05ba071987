/*
 * Passes each story basis response through the repository's processStoryBasis and emits the story
 * of its result, or null when that result is null.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryBean

class MapCollector(
    private val downstream: FlowCollector<StoryBean?>,
    private val mapper: StoryDataRepository,
) : FlowCollector<StoryBasisResponse> {
    override suspend fun emit(value: StoryBasisResponse) {
        downstream.emit(mapper.processStoryBasis(value)?.story)
    }
}
