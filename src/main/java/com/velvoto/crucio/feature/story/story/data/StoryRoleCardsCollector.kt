package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryRoleCardResult
import unnamed.StoryTag

class StoryRoleCardsCollector(
    private val collector: FlowCollector<List<StoryTag>>
) : FlowCollector<StoryRoleCardResult> {
    override suspend fun emit(value: StoryRoleCardResult) {
        val rolesById = value.roles.associateBy { it.id }
        val roleCardsById = value.roleCards.associateBy { it.id }
        // A tag needs both its role card and that card's role; if either lookup fails the id is
        // skipped. Order follows ordering.
        val result = value.ordering.ids.mapNotNull { id ->
            val roleCard = roleCardsById[id] ?: return@mapNotNull null
            val role = rolesById[roleCard.roleId] ?: return@mapNotNull null
            StoryTag(role, roleCard)
        }
        collector.emit(result)
    }
}
