/*
 * Joins role cards to their roles for each response, emitting composites in the order of the
 * response's page id list.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.RoleCardsResponse
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionRole
import unnamed.RoleCard
import unnamed.RoleCardComposite

class RoleCardsCollector(
    private val collector: FlowCollector<List<RoleCardComposite>>
) : FlowCollector<RoleCardsResponse> {
    override suspend fun emit(value: RoleCardsResponse) {
        // With duplicate uuids the last entry wins, since associateBy overwrites earlier keys.
        val roleMap: Map<String, CollectionRole> = value.roles.associateBy { it.uuid }
        val roleCardMap: Map<String, RoleCard> = value.roleCards.associateBy { it.uuid }
        // A card is kept only when both the card and its role are present
        val roleCardList = value.page.list.mapNotNull {
            roleCardMap[it]?.let { roleCard ->
                roleMap[roleCard.roleUuid]?.let { role ->
                    RoleCardComposite(role, roleCard)
                }
            }
        }

        // An empty list is still emitted when nothing matches, so downstream sees one list per
        // response.
        collector.emit(roleCardList)
    }
}
