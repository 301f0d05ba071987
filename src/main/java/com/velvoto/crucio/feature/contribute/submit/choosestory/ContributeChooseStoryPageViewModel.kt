/*
 * Pages through the current user's own collections for the choose-story screen. The result is a
 * flow shared in the view model's scope, so every collector reuses one paging pipeline.
 */
package com.velvoto.crucio.feature.contribute.submit.choosestory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.feature.ugc.collectionlist.paging.UgcCollectionBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.UgcCollectionPageResponse

class ContributeChooseStoryPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Falls back to 1 when saved state has no bundle_type entry.
     */
    val bundleType = savedStateHandle.get<Int>("bundle_type") ?: 1

    private val pager = SkyPager(
        sourceFactory = { InternalPagingSource() as PagingSource<String, Any> }
    )
    val pagingFlow = pager.pageDataFlow.shareInScope(viewModelScope)

    class InternalPagingSource : UgcCollectionBasePagingSource(false) {
        override suspend fun apiRequest(page: String?) =
            UgcApi.getCollectionMinePage(page, null).single() as UgcCollectionPageResponse
    }

    companion object
}
