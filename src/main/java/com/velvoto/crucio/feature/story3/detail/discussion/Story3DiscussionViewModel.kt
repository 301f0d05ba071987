package com.velvoto.crucio.feature.story3.detail.discussion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.asSharedFlow
import app.lanravel.skypaging.combineLoadState
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class Story3DiscussionViewModel(val readerViewModel: Story3ReaderViewModel) : ViewModel() {
    companion object

    val displayState = MutableStateFlow("normal")
    val displayStateFlow = displayState.asStateFlow()
    val loadingFlow = MutableStateFlow(false)
    val discussUuid = MutableStateFlow<String?>(null)
    var pager: InternalSkyPager? = null
    /**
     * Each change of collection or filter cancels the previous inner flow, because transformLatest
     * drops the old emitAll before the new pager is collected.
     */
    val pagingFlow = combine(discussUuid, displayState, transform = { a, b -> a to b })
        .transformLatest {
            val uuid = it.first
            val filter = it.second
            // With no collection uuid the old pager is invalidated and cleared, and an empty page
            // is shown in place of stale discussions.
            val innerFlow = if (uuid.isNullOrEmpty()) {
                pager?.invalidate()
                pager = null
                flowOf(PageData.empty())
            } else {
                // Reuse the current pager unless the collection or the filter changed
                if (pager == null || pager?.uuid != uuid || pager?.filter != filter) {
                    pager?.invalidate()
                    pager = InternalSkyPager(uuid, filter)
                }
                // The non-null assertion holds because the branch above always assigns a pager
                // when it is null.
                pager!!.pageDataFlow
            }
            emitAll(innerFlow)
        }.combineLoadState(loadingFlow).asSharedFlow(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorFlow = combine(discussUuid, displayState, transform = { a, b -> a to b }).transformLatest {
        emitAll(pager?.events ?: flowOf())
    }

    init {
        viewModelScope.launch {
            val storyCollectionFlow = readerViewModel.collectionFlow
            storyCollectionFlow.collect(DiscussionStateCollector(this@Story3DiscussionViewModel))
        }
    }

    inner class InternalSkyPager(
        val uuid: String,
        val filter: String
    ) : SkyPager(creator = { StoryDiscussionPagingSource(uuid, filter) })
}
