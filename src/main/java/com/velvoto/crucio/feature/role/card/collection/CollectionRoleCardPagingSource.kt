/*
 * Supplies one collection's role cards: it fetches them using the view model's uuid, then joins
 * each page uuid to its card and role.
 */
package com.velvoto.crucio.feature.role.card.collection

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.feature.role.card.paging.RoleCardBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.RoleCardComposite
import unnamed.RoleCardsResponse

class CollectionRoleCardPagingSource(private val model: CollectionRoleCardPageViewModel) : RoleCardBasePagingSource() {

    override suspend fun apiRequest(cursor: String?): RoleCardsResponse {
        // The cursor is ignored, so every load fetches the same whole list. single() throws if the
        // flow emits zero or several values, and load turns that into an error result.
        return CollectionRoleApi.collectionRoleCards(model.uuid).single()
    }

    override fun assembleItems(response: RoleCardsResponse): ArrayList<RoleCardComposite> {
        val roleMap = response.roles.associateBy { it.uuid }
        val cardMap = response.roleCards.associateBy { it.uuid }
        // 卡片集列表不关联 collection
        return response.page.uuids.mapNotNull { uuid ->
            val card = cardMap[uuid] ?: return@mapNotNull null
            // A card whose roleUuid has no matching role is dropped; for example, page uuids [a,
            // b] with only a's role yield one item.
            val role = roleMap[card.roleUuid] ?: return@mapNotNull null
            RoleCardComposite(role, card, null)
        }.toCollection(arrayListOf())
    }

}
