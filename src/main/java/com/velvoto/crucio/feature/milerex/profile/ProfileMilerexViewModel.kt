package com.velvoto.crucio.feature.milerex.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.withLoadingState
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileMilerexViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * An absent argument falls back to an empty uuid, and requests are still made with it.
     */
    val bundleUuid: String = savedStateHandle["bundle_uuid"] ?: ""
    /**
     * Each source reads bundleUuid from this view model when it loads a page.
     */
    private val pager = SkyPager { ProfileMilerexPagingSource(viewModel = this) }

    private val loadingState = MutableStateFlow(false)

    val pagingFlow = pager.pageDataFlow.withLoadingState(loadingState).cachedIn(viewModelScope)

    companion object
}
