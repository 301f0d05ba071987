package com.velvoto.crucio.feature.story.storydetail.video_highlight

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.PagerCreator

class StoryVideoHighlightViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    var pager: VideoHighlightPager? = null

    /**
     * Kept in saved state so the selection survives process recreation. A null value shows an
     * empty list.
     */
    val collectionUuid: MutableStateFlow<String?> = savedStateHandle.getMutableStateFlow("bundle_collection_uuid", null)
    /**
     * Falls back to "hot" when no type was saved.
     */
    val bundleType: MutableStateFlow<String> = savedStateHandle.getMutableStateFlow("bundle_type", "hot")
    val bundleTypeReadOnly: StateFlow<String> = bundleType.asStateFlow()
    val reloadTrigger = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        reloadTrigger.value = true
    }

    val pagingFlow = combine(collectionUuid, bundleType) { uuid, type -> uuid to type }.flatMapLatest { (uuid, type) ->
        if (uuid.isNullOrEmpty()) {
            // A null or empty uuid drops any existing pager after invalidating it, and emits an
            // empty page list instead of loading.
            pager?.invalidate()
            pager = null
            flowOf(SkyPager.PageData.empty())
        } else {
            // Reuse the current pager while the collection and type are unchanged
            if (pager == null || pager?.collectionUuid != uuid || pager?.bundleType != type) {
                pager?.invalidate()
                pager = VideoHighlightPager(uuid, type)
            }
            // The pager is non-null here because the branch above assigns it whenever it was null
            // or its key differed.
            pager!!.pageDataFlow
        }
    }.activeWhen(reloadTrigger).cachedIn(viewModelScope)

    val errorEvent = combine(collectionUuid, bundleType) { uuid, type -> uuid to type }.flatMapLatest { (uuid, type) ->
        // Switches to the events of the pager for the current key, building it if needed, or an
        // empty flow if the uuid is null or empty.
        if (!uuid.isNullOrEmpty() && (pager == null || pager?.collectionUuid != uuid || pager?.bundleType != type)) {
            pager?.invalidate()
            pager = VideoHighlightPager(uuid, type)
        }
        (if (uuid.isNullOrEmpty()) null else pager)?.events ?: flowOf()
    }

    companion object {
        /** Read by the page's merged lambdas (ByteSwitchFunction 2 and 3), as in the other holders' companions. */
        const val INITIAL_VALUE = 0
    }

    inner class VideoHighlightPager(val collectionUuid: String, val bundleType: String) :
        SkyPager(sourceFactory = PagerCreator(collectionUuid, bundleType, 8.toByte()) as () -> PagingSource<String, Any>)
}
