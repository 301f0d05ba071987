/*
 * Acts as a cold flow that subscribes to the upstream story basis flow on every collect call and
 * passes each value through AutoPaymentMapCollector to the caller.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryWrapper

class AutoPaymentMapFlow(
    private val upstream: Flow<StoryBasisResponse>,
    private val repository: StoryDataRepository
) : Flow<StoryWrapper> {

    override suspend fun collect(collector: FlowCollector<StoryWrapper>) {
        // A new collector is built for each collection, so separate collections share only the
        // repository.
        upstream.collect(AutoPaymentMapCollector(collector, repository))
    }
}
