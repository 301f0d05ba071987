package com.velvoto.crucio.feature.story3.recomment_page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import unnamed.DispatchingThunk

class Story3RecommendPageModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {}

    /**
     * A missing argument becomes an empty string, never null. Both are read as fields by the
     * merged classes (DispatchingThunk case 0 reads the story uuid, Story3RecommendPageAction the
     * collection uuid).
     */
    @JvmField
    val uuid: String = savedStateHandle.get<String>("bundle_story_uuid").orEmpty()
    @JvmField
    val collectionUuid: String = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()

    /** Each load builds a new Story3RecommendPagingSource for the story (DispatchingThunk case 0). */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val pager = SkyPager(sourceFactory = DispatchingThunk(this, 0) as () -> PagingSource<String, Any>)

    /**
     * cachedIn ties the loaded pages to viewModelScope, so re-collecting after view recreation
     * reuses them instead of refetching.
     */
    val pageSharedFlow = pager.pageDataFlow.cachedIn(viewModelScope)
}
