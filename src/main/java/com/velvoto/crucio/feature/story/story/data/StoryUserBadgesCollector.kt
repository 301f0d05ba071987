package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryUserBadgeResult
import unnamed.StoryWidget

class StoryUserBadgesCollector(
    private val collector: FlowCollector<List<StoryWidget>>
) : FlowCollector<StoryUserBadgeResult> {
    override suspend fun emit(value: StoryUserBadgeResult) {
        // Duplicate badge ids keep the last; ordering ids without a badge are dropped, so an empty
        // ordering emits an empty list.
        val badgesById = value.badges.associateBy { it.id }
        val result = value.ordering.ids.mapNotNull { badgesById[it] }
        collector.emit(result)
    }
}
