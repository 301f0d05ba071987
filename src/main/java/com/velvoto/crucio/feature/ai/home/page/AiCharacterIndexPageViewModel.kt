package com.velvoto.crucio.feature.ai.home.page

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.feature.ai.home.AiCharacterIndexBasePagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import unnamed.AiIndexCategoryBean
import unnamed.CompatHelper
import unnamed.JsonHolder

class AiCharacterIndexPageViewModel(
    savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Null when the saved state has no "bundle_json" entry; the pager then has no request type to
     * use.
     */
    val bundle = savedState.get<String>("bundle_json")
        ?.let { JsonHolder.json.decodeFromString<AiIndexCategoryBean>(it) }

    val skyPager = SkyPager(
        sourceFactory = { AiCharacterIndexPagingSource(this) as PagingSource<String, Any> }
    )

    /**
     * Gates the page flow (activeWhen); pagingActive sets it once the fragment has started.
     */
    val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }
    /**
     * Shared in the view model scope so the page data is kept across configuration changes.
     */
    val pagingFlow = skyPager.pageDataFlow.activeWhen(loadingState)
        .cachedIn(viewModelScope)

    companion object
}
