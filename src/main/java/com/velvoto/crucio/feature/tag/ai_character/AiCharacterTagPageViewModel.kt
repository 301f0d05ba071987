package com.velvoto.crucio.feature.tag.ai_character

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope
import kotlinx.coroutines.flow.MutableStateFlow

class AiCharacterTagPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing tag falls back to an empty string, which is still sent with each request.
     */
    val tag: String = savedStateHandle["bundle_tag"] ?: ""

    val loading = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loading.value = true
    }
    /**
     * Each new paging source reads the tag through this view model.
     */
    val skyPager = SkyPager(sourceFactory = { AiCharacterTagPagingSource(this) as PagingSource<String, Any> })
    val pagingFlowState = skyPager.pageDataFlow.activeWhen(loading).shareInScope(viewModelScope)

    /** Starts the tag's list over from the first page (pull-to-refresh, reconnect). */
    fun reload() {
        skyPager.refresh()
    }

    companion object
}
