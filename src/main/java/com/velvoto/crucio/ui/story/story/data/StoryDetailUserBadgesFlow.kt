/*
 * Wraps a user-badge response flow so that collectors receive badge lists, converting each
 * upstream response through StoryDetailUserBadgesCollector.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.CollectionUserBadgeItemBean as InfoCardWidgetDecoration
import unnamed.CollectionUserBadgeResponse as UserBadgesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoryDetailUserBadgesFlow(
    private val flow: Flow<UserBadgesResponse>
) : Flow<List<InfoCardWidgetDecoration>> {
    override suspend fun collect(collector: FlowCollector<List<InfoCardWidgetDecoration>>) {
        // Each collection starts a new upstream collection with a new converting collector.
        return flow.collect(StoryDetailUserBadgesCollector(collector))
    }
}
