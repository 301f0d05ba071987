package com.velvoto.crucio.feature.story3.recomment_page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn

class Story3RecommendPageModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {}

    /**
     * A missing argument becomes an empty string, never null.
     */
    private val storyUuid: String = savedStateHandle.get<String>("bundle_story_uuid").orEmpty()
    private val collectionUuid: String = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()

    val pager = SkyPager {
        Story3RecommendPageRepository.listRecommends(
            storyUuid = storyUuid,
            collectionUuid = collectionUuid,
            nextUuid = getPageKey().orEmpty(),
            count = getPageSize()
        ).map { response ->
            setPageKey(response.tail().orEmpty())
            response.data()
        }
    }

    /**
     * cachedIn ties the loaded pages to viewModelScope, so re-collecting after view recreation
     * reuses them instead of refetching.
     */
    val pageSharedFlow = pager.pageDataFlow.cachedIn(viewModelScope)
}
