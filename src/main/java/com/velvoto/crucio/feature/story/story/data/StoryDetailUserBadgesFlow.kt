/*
 * Turns a flow of badge responses into a flow of badge item lists by wrapping each downstream
 * collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionUserBadgeItemBean
import unnamed.CollectionUserBadgeResponse

internal class StoryDetailUserBadgesFlow(private val source: Flow<CollectionUserBadgeResponse>) : Flow<List<CollectionUserBadgeItemBean>> {
    override suspend fun collect(collector: FlowCollector<List<CollectionUserBadgeItemBean>>) {
        // Each collection creates its own wrapper.
        source.collect(OrderedBadgeCollector(collector))
    }
}
