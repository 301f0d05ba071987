/*
 * Feeds the collection list: a SkyPager creates InternalPagingSource instances, each fetching
 * cursor pages through UgcApi.getCollectionMinePage. pagingFlow passes pages on only while
 * loadingState is true and is shared in viewModelScope. loadingState starts false and only
 * pagingActive sets it, so nothing loads before that call.
 */
package com.velvoto.crucio.feature.ugc.collectionlist

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.feature.ugc.collectionlist.paging.UgcCollectionBasePagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import unnamed.UgcCollectionPageResponse

class UgcCollectionPageViewModel : ViewModel() {
    val pager = SkyPager { InternalPagingSource() as PagingSource<String, Any> }

    val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }
    val pagingFlow = pager.pageDataFlow
        .activeWhen(loadingState)
        .shareInScope(viewModelScope)

    class InternalPagingSource : UgcCollectionBasePagingSource() {
        override suspend fun apiRequest(cursor: String?): UgcCollectionPageResponse {
            // single() takes the flow's one response; if the flow emits none or several it throws,
            // and the base load turns that into LoadResult.Error.
            return UgcApi.getCollectionMinePage(cursor, null).single() as UgcCollectionPageResponse
        }
    }
}
