/*
 * Turns each user-badge response into an ordered badge list and emits it downstream.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.CollectionUserBadgeItemBean as InfoCardWidgetDecoration
import unnamed.CollectionUserBadgeResponse as UserBadgesResponse
import kotlinx.coroutines.flow.FlowCollector

class StoryDetailUserBadgesCollector(
    private val collector: FlowCollector<List<InfoCardWidgetDecoration>>,
) : FlowCollector<UserBadgesResponse> {
    override suspend fun emit(value: UserBadgesResponse) {
        // Badges are indexed by uuid; if uuids repeat, the last badge wins.
        val uuidMapping = value.userBadges.associateBy { it.uuid }
        // The result keeps page order and drops page uuids with no badge, e.g. page [a, b, c] with
        // badges for a and c emits [a, c].
        val badgeList = value.page.list.mapNotNull { uuidMapping[it] }
        return collector.emit(badgeList)
    }
}
