package com.velvoto.crucio.feature.role.detail.tag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import app.lanravel.skypaging.withLoading
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class RoleTagPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var job: Job? = null
    /**
     * A missing key becomes an empty string, which the page loader treats as absent; if both ids
     * are empty every load fails.
     */
    val characterUuid: String = savedStateHandle.get<String>("bundle_character_uuid") ?: ""
    val roleUuid: String = savedStateHandle.get<String>("bundle_role_uuid") ?: ""

    // Each load builds a paging source for the current character or role
    val pager = SkyPager(action = { RoleTagPagingSource(characterUuid, roleUuid) })
    /**
     * Set by withLoading while a page request is in flight, so the UI can show progress.
     */
    val loading = MutableStateFlow(false)
    val pagingFlow = pager.pageDataFlow
        .withLoading(loading)
        .shareInScope(viewModelScope)
}
