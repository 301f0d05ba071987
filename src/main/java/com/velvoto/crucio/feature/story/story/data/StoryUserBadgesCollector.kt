/*
 * Converts each user-badge response into its badges ordered by the page's uuid list, and emits one
 * list downstream per response.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionUserBadgeResponse as StoryUserBadgeResult
import unnamed.CollectionUserBadgeItemBean as StoryWidget

class StoryUserBadgesCollector(
    private val collector: FlowCollector<List<StoryWidget>>
) : FlowCollector<StoryUserBadgeResult> {
    override suspend fun emit(value: StoryUserBadgeResult) {
        val badgesById = value.userBadges.associateBy { it.uuid }
        // Page ids with no matching badge are dropped, and a repeated page id yields that badge
        // twice.
        val result = value.page.uuids.mapNotNull { badgesById[it] }
        collector.emit(result)
    }
}
