/*
 * Loads role cards from selfRoleCards, ignoring the page key, and passes the card count back to
 * the view model that created the source.
 */
package com.velvoto.crucio.feature.role.card

import androidx.paging.PagingSource
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.feature.role.card.paging.RoleCardBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.RoleCardsResponse

class SelfRoleCardPagingSource(private val viewModel: SelfRoleCardViewModel) :
    RoleCardBasePagingSource() {
    override suspend fun apiRequest(params: String?): RoleCardsResponse {
        return UserApi.selfRoleCards().single() as RoleCardsResponse
    }

    override fun onPageLoaded(
        params: PagingSource.LoadParams<String>,
        response: RoleCardsResponse
    ) {
        // Only a load with a null key, such as the first page, updates the count; appended pages
        // that carry a key leave it unchanged.
        if (params.key == null) {
            viewModel.countState.value = response.cardCount
        }
    }
}
