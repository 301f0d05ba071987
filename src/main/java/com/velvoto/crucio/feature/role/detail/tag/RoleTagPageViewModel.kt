package com.velvoto.crucio.feature.role.detail.tag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import app.lanravel.skypaging.activeWhen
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
    @Suppress("UNCHECKED_CAST")
    val pager = SkyPager(sourceFactory = { RoleTagPagingSource(characterUuid, roleUuid) as PagingSource<String, Any> })
    /**
     * Gates the page flow (activeWhen); pagingActive sets it once the fragment has started.
     */
    val loading = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loading.value = true
    }
    val pagingFlow = pager.pageDataFlow
        .activeWhen(loading)
        .shareInScope(viewModelScope)
}
