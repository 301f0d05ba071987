package com.velvoto.crucio.feature.index2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import com.velvoto.crucio.feature.index2.pager.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import unnamed.AdBaseAdapter

class Index2PageViewModel(savedState: SavedStateHandle) : ViewModel() {
    /**
     * Throws if the bundle_uuid argument is absent, so the screen must always pass it.
     */
    val uuid: String = checkNotNull(savedState.get<String>("bundle_uuid"))
    private val adLoader = AdBaseAdapter()
    private val pager = Index2Pager(Index2SourceFactory(this, 1.toByte()))
    private val activeState = MutableStateFlow(false)
    /**
     * Paging data flows only while activeState is true.
     */
    val activeFlow = pager.pagingData.activeWhen(activeState)
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)
    val pagesState = pager.densityState
    val pagesFlow = pager.errors
    private val titleState = MutableStateFlow("")
    val titleFlow = titleState.asStateFlow()
    private val subtitleState = MutableStateFlow("")
    val subtitleFlow = subtitleState.asStateFlow()
    override fun onCleared() {
        // Ad resources are released before the ViewModel is torn down.
        adLoader.release();
        super.onCleared();
    }
}
