/*
 * Wraps a source flow so that each collected value goes through the repository's dialog processing
 * before it reaches the collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryDialogsFlow(
    private val source: Flow<Any>,
    private val repository: StoryDataRepository
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(StoryDialogsFlowCollector(collector, repository))
    }
}
