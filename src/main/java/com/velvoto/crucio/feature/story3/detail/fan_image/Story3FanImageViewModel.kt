/*
 * Builds the paged fan-image list for the role shown by the reader. The reader's collection flow
 * sets the role id and resets the sort. Those two flows pick a pager, which is reused or replaced,
 * and pagingFlow shares its pages once pagingActive has been called. The pager setter mirrors each
 * pager into pagerFlow, which errorEvent follows.
 */
package com.velvoto.crucio.feature.story3.detail.fan_image

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.PagingFlows
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class Story3FanImageViewModel(
    private val readerViewModel: Story3ReaderViewModel
) : ViewModel() {
    private val roleId: MutableStateFlow<String?> = MutableStateFlow(null)
    val sortType = MutableStateFlow("role_image_hot")
    val sortTypeState: StateFlow<String> = sortType.asStateFlow()

    val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingFlow.value = true
    }
    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)
    var pager: InternalSkyPager? = null
        set(value) {
            // Every assignment also pushes to pagerFlow, which switches errorEvent to the new
            // pager's events.
            field = value
            pagerFlow.value = value
        }

    private val dataFlow = combine(roleId, sortType) { roleId, sortType ->
        Pair(roleId, sortType)
    }.transformLatest {
        val roleId = it.first
        val sortType = it.second
        // A null or empty role drops the pager and emits a single empty page.
        if (roleId.isNullOrEmpty()) {
            pager?.invalidate()
            pager = null
            emitAll(flowOf(SkyPager.PageData.empty()))
        } else {
            // Reuse the current pager unless the role or the sort order changed
            val p = pager.let {
                // For example, a sort change on the same role invalidates the old pager and builds
                // a new one for the new pair.
                if (it != null && (it.roleId != roleId || it.sortType != sortType)) {
                    it.invalidate()

                    val p = InternalSkyPager(roleId, sortType)
                    pager = p
                    p
                } else if (it != null) {
                    it
                } else {
                    val p = InternalSkyPager(roleId, sortType)
                    pager = p
                    p
                }
            }
            emitAll(p.pageDataFlow)
        }
    }

    /**
     * This follows the pager field set by the data flow, so events come from the pager for the
     * current role and sort.
     */
    val errorEvent = pagerFlow.transformLatest {
        val events = it?.events ?: flowOf()
        emitAll(events)
    }

    /**
     * Page data is gated by loadingFlow, so nothing loads before pagingActive, and the result is
     * shared in viewModelScope.
     */
    val pagingFlow = PagingFlows.shareLazily(PagingFlows.activeWhen(dataFlow, loadingFlow), viewModelScope)

    init {
        // Switching to another role resets the sort order to the hot list
        viewModelScope.launch {
            readerViewModel.collectionFlow.collect {
                val roleId = it.collection.uuid
                // If the same collection is emitted again, the sort the user chose is left as it
                // is.
                if (this@Story3FanImageViewModel.roleId.value != roleId) {
                    this@Story3FanImageViewModel.roleId.value = roleId
                    sortType.value = "role_image_hot"
                }
            }
        }
    }

    inner class InternalSkyPager(
        val roleId: String,
        val sortType: String
    ) : SkyPager(
        sourceFactory = { RoleDiscussionPagingSource(roleId, sortType, false) as PagingSource<String, Any> }
    )

    companion object
}
