package com.velvoto.crucio.feature.tag.ai_character

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
    /**
     * Each new paging source reads the tag through this view model.
     */
    val skyPager = SkyPager(sourceFactory = { AiCharacterTagPagingSource(this) })
    val pagingFlowState = skyPager.pageDataFlow.activeWhen(loading).shareInScope(viewModelScope)

    companion object
}
