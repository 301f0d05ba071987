package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect re-collects the source, wrapping the downstream collector in a badges
 * collector.
 */
internal class StoryDetailUserBadgesFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(StoryDetailUserBadgesFlowCollector(collector))
    }
}
