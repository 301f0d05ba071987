/*
 * Converts each story basis response into a StoryWrapper with the repository's processStoryBasis,
 * then emits it downstream in the order the responses were received.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryWrapper

class ChatStoryMapCollector(
    private val downstream: FlowCollector<StoryWrapper>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryBasisResponse> {

    override suspend fun emit(value: StoryBasisResponse) {
        val mapped = repository.processStoryBasis(value)
        downstream.emit(mapped)
    }
}
