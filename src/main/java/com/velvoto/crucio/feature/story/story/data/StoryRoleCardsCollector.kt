/*
 * Pairs each role card with its role, in the order of the page's uuid list, and emits one list
 * downstream per response.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardsResponse as StoryRoleCardResult
import unnamed.RoleCardComposite as StoryTag

class StoryRoleCardsCollector(
    private val collector: FlowCollector<List<StoryTag>>
) : FlowCollector<StoryRoleCardResult> {
    override suspend fun emit(value: StoryRoleCardResult) {
        val rolesById = value.roles.associateBy { it.uuid }
        val roleCardsById = value.roleCards.associateBy { it.uuid }
        val result = value.page.uuids.mapNotNull { id ->
            val roleCard = roleCardsById[id] ?: return@mapNotNull null
            // A page id with no card, or a card whose roleUuid matches no role, is skipped, so the
            // list can be shorter than page.uuids.
            val role = rolesById[roleCard.roleUuid] ?: return@mapNotNull null
            StoryTag(role, roleCard)
        }
        collector.emit(result)
    }
}
