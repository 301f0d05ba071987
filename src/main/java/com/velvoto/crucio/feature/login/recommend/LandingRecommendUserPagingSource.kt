/*
 * Loads the landing screen's recommended users and marks each returned user as selected by adding
 * their uuids to the view model's shared selection set.
 */
package com.velvoto.crucio.feature.login.recommend

import com.velvoto.crucio.api.RecommendApi
import com.velvoto.crucio.feature.profile.paging.RecommendUserBasePagingSource
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.update
import unnamed.RecommendUserResponse

class LandingRecommendUserPagingSource(private val viewModel: LandingRecommendUserViewModel) : RecommendUserBasePagingSource() {
    override suspend fun fetchRecommendUserPage(nextPageMark: String?): RecommendUserResponse {
        // single() expects exactly one emitted response and throws otherwise; nextPageMark is
        // never sent, so every load asks for the same list.
        return RecommendApi.welcomeUsers().single().also { response ->
            val uuids = response.page.uuids
            // An empty page skips the update, so the selection set is not re-emitted.
            if (uuids.isNotEmpty()) {
                viewModel.selectedUserIds.update {
                    it + uuids
                }
            }
        }
    }
}
