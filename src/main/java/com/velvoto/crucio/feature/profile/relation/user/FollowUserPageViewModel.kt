/*
 * Exposes a paged list of a user's followings or followers, chosen by the saved-state relation
 * type. pagingFlow is gated on loadingState through activeWhen; that flag starts false and is
 * switched on by pagingActive.
 */
package com.velvoto.crucio.feature.profile.relation.user

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.feature.profile.paging.UserBasePagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import unnamed.BlackListResult

class FollowUserPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Missing arguments fall back to an empty uuid, relation type 0 (followings) and a visible
     * toolbar.
     */
    val userUuid = savedStateHandle.get<String>("bundle_user") ?: ""
    val relationType = savedStateHandle.get<Int?>("bundle_relation_type") ?: 0
    val showToolbar = savedStateHandle.get<Boolean?>("bundle_toolbar") ?: true
    /**
     * Type 0 picks the followings empty text and every other value picks the followers one, the
     * same split the paging source uses.
     */
    val emptyText: String = when (relationType) {
        0 -> App.context.getString(R.string.empty_follow_text)
        else -> App.context.getString(R.string.empty_follower_text)
    }
    val pager = SkyPager { FollowUserPagingSource(userUuid, relationType) as PagingSource<String, Any> }
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }

    /**
     * Must stay below pager and loadingState: property initializers run top to bottom, so moving
     * this above them would read fields that are not yet set.
     */
    val pagingFlow = pager.pageDataFlow
        .activeWhen(loadingState)
        .cachedIn(viewModelScope)

    class FollowUserPagingSource(val userUuid: String, private val relationType: Int) : UserBasePagingSource() {
        // relation type 0 lists the users this user follows, any other value lists the followers
        override suspend fun fetchUserPage(cursor: String?): BlackListResult = if (relationType != 0) {
            // single() takes the one emitted response and throws if the request flow emits none or
            // several.
            UserApi.relationPage("/v11/users/$userUuid/followers", cursor).single() as BlackListResult
        } else {
            UserApi.getFollowings(userUuid, cursor).single() as BlackListResult
        }
    }

    companion object
}
