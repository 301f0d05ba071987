/*
 * Maps each incoming story basis response through the repository's processStoryBasis and forwards
 * the result downstream, one emission per value received.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryWrapper

class AutoPaymentMapCollector(
    private val downstream: FlowCollector<StoryWrapper>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryBasisResponse> {

    override suspend fun emit(value: StoryBasisResponse) {
        val mapped = repository.processStoryBasis(value)
        downstream.emit(mapped)
    }
}
