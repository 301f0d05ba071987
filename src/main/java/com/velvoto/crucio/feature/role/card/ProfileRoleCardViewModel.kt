package com.velvoto.crucio.feature.role.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import app.lanravel.skypaging.withLoadingState
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileRoleCardViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing "bundle_uuid" argument becomes an empty string rather than null, so the request
     * still runs with an empty id.
     */
    val bundleUuid: String = savedStateHandle.get<String>("bundle_uuid").orEmpty()

    private val skyPager = SkyPager(
        sourceFactory = { ProfileRoleCardPagingSource(this) }
    )
    /**
     * This starts false and nothing here sets it.
     */
    private val loading = MutableStateFlow(false)
    val pagingFlow = skyPager.pageDataFlow
        .withLoadingState(loading)
        .shareInScope(viewModelScope)

    companion object
}
