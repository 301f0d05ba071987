/*
 * Holds paged discussions for one role and character, whose uuids come from saved-state arguments.
 * SkyPager builds a SkyPagerSource that fetches each page by cursor from CollectionRoleApi. The
 * page flow is gated by loadingState and shared in viewModelScope, so nothing loads until
 * pagingActive is called.
 */
package com.velvoto.crucio.feature.role.detail.discuss.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope

import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.feature.discuss.paging.DiscussMultiPagingSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single

class RoleDiscussionPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing argument becomes an empty string rather than null; the source reads these fields
     * on every fetch.
     */
    val roleUuid = savedStateHandle.get<String>("bundle_role_uuid") ?: ""
    private val characterUuid = savedStateHandle.get<String>("bundle_character_uuid") ?: ""

    val skyPager: SkyPager = SkyPager { SkyPagerSource(this) as PagingSource<String, Any> }
    private val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }
    /**
     * Declared after loadingState so the gate is already set when this initializer runs.
     */
    val discussFlow = skyPager.pageDataFlow
        .activeWhen(loadingState)
        .shareInScope(viewModelScope)

    // Loads one page of discussions for the role and character.
    class SkyPagerSource(
        private val model: RoleDiscussionPageViewModel
    ) : DiscussMultiPagingSource() {
        // The first page gets a null cursor; the API result is force-unwrapped and must emit
        // exactly one value, since single throws otherwise.
        override suspend fun fetchPage(cursor: String?) =
            CollectionRoleApi.roleDiscussions(
                model.roleUuid,
                model.characterUuid,
                cursor,
                null
            )!!.single()
    }

    companion object
}
