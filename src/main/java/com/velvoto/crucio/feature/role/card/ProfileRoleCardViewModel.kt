package com.velvoto.crucio.feature.role.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileRoleCardViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing "bundle_uuid" argument becomes an empty string rather than null, so the request
     * still runs with an empty id.
     */
    val bundleUuid: String = savedStateHandle.get<String>("bundle_uuid").orEmpty()

    val skyPager = SkyPager(
        sourceFactory = { ProfileRoleCardPagingSource(this) as PagingSource<String, Any> }
    )
    /**
     * Gates the page flow (activeWhen); pagingActive sets it once the fragment has started.
     */
    private val loading = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loading.value = true
    }
    val pagingFlow = skyPager.pageDataFlow
        .activeWhen(loading)
        .shareInScope(viewModelScope)

    companion object
}
