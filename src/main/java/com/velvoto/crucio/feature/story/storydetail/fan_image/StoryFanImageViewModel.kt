/*
 * Builds the paged fan-image list of a story from the collection uuid and type kept in the
 * SavedStateHandle. Each change to that pair picks, rebuilds or drops a pager, and the pager's
 * page data is emitted, or an empty page when the uuid is blank. Every pager assignment is
 * mirrored into pagerFlow, so errorEvent follows the current pager's events.
 */
package com.velvoto.crucio.feature.story.storydetail.fan_image

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import unnamed.PagerCreator

class StoryFanImageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)
    /**
     * The setter also publishes the pager to pagerFlow, which errorEvent switches on.
     */
    var pager: InternalSkyPager? = null
        set(value) {
            field = value
            pagerFlow.value = value
        }
    val collectionUuidFlow = savedStateHandle.getMutableStateFlow<String?>("bundle_collection_uuid", null)
    /**
     * Falls back to role_image_hot when the saved state has no type.
     */
    val typeFlow = savedStateHandle.getMutableStateFlow("bundle_type", "role_image_hot")
    val typeState = typeFlow.asStateFlow()

    private val refreshTrigger = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        refreshTrigger.value = true
    }

    /**
     * Keeps the uuid and type it was built for, which pagingFlow compares to decide on a rebuild.
     */
    inner class InternalSkyPager(val collectionUuid: String, val type: String) : SkyPager(sourceFactory = PagerCreator(type, collectionUuid, 7) as () -> PagingSource<String, Any>)

    val pagingFlow = collectionUuidFlow
        .combine(typeFlow) { collectionUuid, type -> collectionUuid to type }
        .transformLatest { (collectionUuid, type) ->
            val flow = if (collectionUuid.isNullOrEmpty()) {
                pager?.invalidate()
                pager = null
                flowOf(SkyPager.PageData.empty())
            } else {
                // Rebuilds only when uuid or type changed, invalidating the old pager first.
                if (pager?.collectionUuid != collectionUuid || pager?.type != type) {
                    pager?.invalidate()
                    pager = InternalSkyPager(collectionUuid, type)
                }
                // Not null here, since the branch above assigned it whenever it was missing or
                // stale.
                pager!!.pageDataFlow
            }

            // transformLatest cancels this collection as soon as a new uuid and type pair arrives.
            emitAll(flow)
        }.activeWhen(refreshTrigger).cachedIn(viewModelScope)

    val errorEvent = pagerFlow
        .transformLatest {
            // Follows the pager field set by pagingFlow; emits nothing while no pager exists.
            emitAll(it?.events ?: flowOf())
        }

    companion object
}
