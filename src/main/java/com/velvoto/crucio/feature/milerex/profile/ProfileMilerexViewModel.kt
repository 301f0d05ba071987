/*
 * Exposes a shared, paged list of the profile's joined milerex entries. The list is keyed by the
 * bundle uuid from saved state and held back until the fragment sets a flag.
 */
package com.velvoto.crucio.feature.milerex.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileMilerexViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Falls back to an empty string when the argument is absent.
     */
    val bundleUuid: String = savedStateHandle["bundle_uuid"] ?: ""
    @Suppress("UNCHECKED_CAST")
    val pager = SkyPager { ProfileMilerexPagingSource(viewModel = this) as PagingSource<String, Any> }

    val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }

    val pagingFlow = pager.pageDataFlow.activeWhen(loadingState).shareInScope(viewModelScope)

    companion object
}
