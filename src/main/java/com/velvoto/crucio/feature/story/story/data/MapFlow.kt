/*
 * Wraps an upstream story basis flow so that collectors receive, per response, the nullable story
 * that MapCollector produces with the given repository.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBasisResponse
import unnamed.StoryBean

class MapFlow(
    private val upstream: Flow<StoryBasisResponse>,
    private val mapper: StoryDataRepository,
) : Flow<StoryBean?> {
    override suspend fun collect(collector: FlowCollector<StoryBean?>) {
        upstream.collect(MapCollector(collector, mapper))
    }
}
