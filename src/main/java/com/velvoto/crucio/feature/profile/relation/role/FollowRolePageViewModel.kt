/*
 * Pages the roles that one user follows; that user's uuid, plus an optional title and toolbar
 * flag, comes from the saved state. Each time the pager needs a source, it creates a
 * FollowRolePagingSource, and that source fetches each page from ProfileApi using a cursor. The
 * page flow is gated by the loading flag, so the fragment must call pagingActive before any pages
 * load. The flow is also cached in viewModelScope.
 */
package com.velvoto.crucio.feature.profile.relation.role

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.feature.role.paging.RolePagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import unnamed.FollowRolePageResponse

class FollowRolePageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing uuid throws here, while the title and toolbar flag fall back to an empty string
     * and false.
     */
    val uuid: String = requireNotNull(savedStateHandle.get<String>("bundle_uuid"))
    val title = savedStateHandle.get<String>("bundle_title") ?: ""
    val toolbar = savedStateHandle.get<Boolean>("bundle_toolbar") ?: false

    val pager = SkyPager(
        sourceFactory = { FollowRolePagingSource(uuid) as PagingSource<String, Any> }
    )
    private val loading = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loading.value = true
    }
    val pagingData = pager.pageDataFlow.activeWhen(loading).cachedIn(viewModelScope)

    class FollowRolePagingSource(private val userUuid: String) : RolePagingSource() {
        // single() waits for the API flow to emit exactly one response and throws if it emits none
        // or more than one.
        override suspend fun fetchPage(timestamp: String?) = ProfileApi.profileFollowingRoles(
            null,
            uuid = userUuid,
            cursor = timestamp
        ).single().toApiResponse<FollowRolePageResponse>().checkDataNotNull()
    }
}
