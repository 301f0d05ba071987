/*
 * Supplies a paged list of users tied to the signed-in account: the accounts it follows, or its
 * followers. The relation type is an integer read from saved state, and it picks both the
 * empty-list text and which API call fetches each page. The pager builds a fresh paging source
 * from the same user id and type each time it needs one. The resulting page flow is shared lazily
 * within the view model scope.
 */
package com.velvoto.crucio.feature.share.message.search.recommend

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareLazily
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.profile.paging.UserBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.BlackListResult

class ShareRecommendUserViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val currentUserId = AuthStore.getAccount().userId.orEmpty()
    /**
     * A missing key falls back to the follow list, and any value other than zero selects
     * followers.
     */
    val relationType = savedStateHandle.get<Int>("bundle_relation_type") ?: RELATION_TYPE_FOLLOW
    val emptyText: String = if (relationType == RELATION_TYPE_FOLLOW) {
        App.getContext().getString(R.string.empty_follow_text)
    } else {
        App.getContext().getString(R.string.empty_follower_text)
    }

    class FollowUserPagingSource(val userId: String, val relationType: Int) : UserBasePagingSource() {
        /**
         * Each page continues from the given cursor, using the followings call for type zero and
         * the followers path for anything else.
         */
        override suspend fun fetchUserPage(cursor: String?): BlackListResult = if (relationType == RELATION_TYPE_FOLLOW) {
            UserApi.getFollowings(userId, cursor).single() as BlackListResult
        } else {
            UserApi.relationPage("/v11/users/$userId/followers", cursor).single() as BlackListResult
        }
    }

    val pager: SkyPager = SkyPager(
        sourceFactory = { FollowUserPagingSource(currentUserId, relationType) as PagingSource<String, Any> }
    )
    val pagingData = shareLazily(pager.pageDataFlow, viewModelScope)

    companion object {
        private const val RELATION_TYPE_FOLLOW = 0
    }
}
