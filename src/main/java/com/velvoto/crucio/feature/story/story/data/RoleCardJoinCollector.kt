/*
 * Joins role cards to their roles for each response and emits the resulting pairs, in page uuid
 * order, to the wrapped collector.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCardComposite
import unnamed.RoleCardsResponse

class RoleCardJoinCollector(
    private val downstream: FlowCollector<List<RoleCardComposite>>,
) : FlowCollector<RoleCardsResponse> {
    override suspend fun emit(value: RoleCardsResponse) {
        // Duplicate uuids keep the last entry.
        val roleByUuid = value.roles.associateBy { it.uuid }
        val roleCardByUuid = value.roleCards.associateBy { it.uuid }
        // Pairs each listed role card with its role; entries missing either side are dropped.
        val pairs = value.page.uuids.mapNotNull { roleCardUuid ->
            val roleCard = roleCardByUuid[roleCardUuid]
            // E.g. page [c1, c2] where only c1's roleUuid matches a role emits just c1's pair.
            val role = roleCard?.let { roleByUuid[it.roleUuid] }
            if (roleCard != null && role != null) {
                RoleCardComposite(role, roleCard)
            } else {
                null
            }
        }
        downstream.emit(pairs)
    }
}
