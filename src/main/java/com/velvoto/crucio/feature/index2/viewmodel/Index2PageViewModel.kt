/*
 * Holds an index page's state. A pager streams rows only after the page marks paging active, and
 * title and subtitle state flows sit beside it. An ad adapter is released when the ViewModel is
 * cleared.
 */
package com.velvoto.crucio.feature.index2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import unnamed.AdBaseAdapter
import unnamed.ApiService
import unnamed.ModuleRow

class Index2PageViewModel(savedState: SavedStateHandle) : ViewModel() {
    @JvmField
    val uuid: String = checkNotNull(savedState.get<String>("bundle_uuid"))
    @JvmField
    val adLoader = AdBaseAdapter()
    @JvmField
    val pager = Index2Pager { Index2SourceFactory(this, 1.toByte()).invoke() as ApiService }
    private val activeState = MutableStateFlow(false)
    /**
     * shareIn with Lazily starts the gated stream on the first subscriber and replays the latest
     * value to later ones for the whole of viewModelScope.
     */
    val activeFlow = pager.attach().activeWhen(activeState)
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)
    val pagesState = pager.getPageDensity()
    val pagesFlow = pager.getErrors()
    val titleState = MutableStateFlow("")
    val titleFlow = titleState.asStateFlow()
    val subtitleState = MutableStateFlow("")
    val subtitleFlow = subtitleState.asStateFlow()

    /** Switches the pager on; the page calls it each time it resumes. */
    fun pagingActive() {
        // Nothing resets this to false, so once switched on the pager stays active for this
        // ViewModel's life.
        activeState.value = true
    }

    fun refresh() {
        pager.refresh()
    }

    /** Switching tabs only changes the row's currentIndex; the row is updated in place. */
    fun selectTab(row: ModuleRow.MultipleTabRow, index: Int) {
        // Re-selecting the tab already shown sends no update.
        if (row.currentIndex != index) {
            pager.updateItem(row.copy(currentIndex = index))
        }
    }

    override fun onCleared() {
        // Ad resources are freed before the base class finishes clearing.
        adLoader.release();
        super.onCleared();
    }
}
