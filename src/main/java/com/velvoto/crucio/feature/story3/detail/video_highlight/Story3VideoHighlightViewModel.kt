/*
 * Turns the reader's current collection into a paged list of highlights. An init collector copies
 * the collection's uuid into highlightIdFlow and resets the sort order when the id changes.
 * pagingDataFlow combines id and sort order, then reuses, replaces or drops the pager, storing it
 * through the pager setter, which also feeds pagerFlow so pagingErrors follows the same pager.
 * activeWhen on loadingFlow holds loading back until pagingActive sets it true.
 */
package com.velvoto.crucio.feature.story3.detail.video_highlight

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import unnamed.PagerCreator

class Story3VideoHighlightViewModel(
    val readerViewModel: Story3ReaderViewModel
) : ViewModel() {

    private val pagerFlow = MutableStateFlow<HighlightPager?>(null)
    var pager: HighlightPager? = null
        set(value) {
            // Mirroring the new value into pagerFlow lets pagingErrors switch to each new pager's
            // events.
            field = value
            pagerFlow.value = value
        }
    val highlightIdFlow = MutableStateFlow<String?>(null)
    val sortOrderFlow = MutableStateFlow("hot")
    val sortOrderStateFlow = sortOrderFlow.asStateFlow()
    val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingFlow.value = true
    }
    val pagingDataFlow = highlightIdFlow
        .combine(sortOrderFlow) { highlightId, sortOrder -> highlightId to sortOrder }
        .flatMapLatest { (highlightId, sortOrder) ->
            if (highlightId.isNullOrEmpty()) {
                // A null or empty id invalidates and forgets the old pager, then emits empty page
                // data.
                pager?.invalidate()
                pager = null
                flowOf(SkyPager.PageData.empty())
            } else {
                val currentPager = pager
                // A pager is kept only while both its id and sort order match; for example, the
                // same id with the sort changed from "hot" invalidates the old pager and builds a
                // new one.
                if (
                    currentPager == null
                    || currentPager.highlightId != highlightId
                    || currentPager.sortOrder != sortOrder
                ) {
                    currentPager?.invalidate()
                    HighlightPager(highlightId, sortOrder).also { pager = it }
                } else {
                    currentPager
                }.pageDataFlow
            }
        }
        .activeWhen(loadingFlow)
        .cachedIn(viewModelScope)
    // This never creates a pager; it follows the pager field set by pagingDataFlow, and emits
    // nothing while none exists.
    val pagingErrors = pagerFlow.flatMapLatest { it?.events ?: flowOf() }

    init {
        viewModelScope.launch {
            readerViewModel.collectionFlow.collect { collection ->
                val highlightId = collection.collection.uuid

                // A new highlight starts again from the default sort order.
                if (highlightIdFlow.value != highlightId) {
                    highlightIdFlow.value = highlightId
                    sortOrderFlow.value = "hot"
                }
            }
        }
    }

    /**
     * Each pager fixes its id and sort order when built, so any change needs a new instance.
     */
    inner class HighlightPager(
        val highlightId: String,
        val sortOrder: String
    ) : SkyPager(
        sourceFactory = PagerCreator(highlightId, sortOrder, 4.toByte()) as () -> PagingSource<String, Any>
    )

    companion object
}
