/*
 * Supplies profile role card pages: every request ignores the page key, fetches cards for the view
 * model's bundleUuid, and takes the single value the API flow emits.
 */
package com.velvoto.crucio.feature.role.card

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.getRoleCards
import com.velvoto.crucio.feature.role.card.paging.RoleCardBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.RoleCardsResponse

class ProfileRoleCardPagingSource(private val viewModel: ProfileRoleCardViewModel) :
    RoleCardBasePagingSource() {
    override suspend fun apiRequest(params: String?): RoleCardsResponse {
        return UserApi.getRoleCards(viewModel.bundleUuid).single()
    }
}
