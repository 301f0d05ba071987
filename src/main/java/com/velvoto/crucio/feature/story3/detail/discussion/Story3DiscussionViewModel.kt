package com.velvoto.crucio.feature.story3.detail.discussion

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.DiscussComposite
import unnamed.HomeItem
import unnamed.LikeBean

class Story3DiscussionViewModel(val readerViewModel: Story3ReaderViewModel) : ViewModel() {
    companion object {
        /** Builds the factory that passes the shared reader view model into this one (as Story3ReaderActionViewModel's). */
        fun createFactory(readerViewModel: Story3ReaderViewModel): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    Story3DiscussionViewModel(readerViewModel)
                }
            }
        }
    }

    val displayState = MutableStateFlow("normal")
    val displayStateFlow = displayState.asStateFlow()
    val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingFlow.value = true
    }

    /** Retries the failed load of the current pager. */
    fun retry() {
        pager?.retry()
    }
    val discussUuid = MutableStateFlow<String?>(null)
    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)
    var pager: InternalSkyPager? = null
        set(value) {
            field = value
            pagerFlow.value = value
        }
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
        }.activeWhen(loadingFlow).cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorFlow = pagerFlow.transformLatest {
        emitAll(it?.events ?: flowOf())
    }

    init {
        viewModelScope.launch {
            val storyCollectionFlow = readerViewModel.collectionFlow
            storyCollectionFlow.collect(DiscussionStateCollector(this@Story3DiscussionViewModel))
        }
    }

    /** Reloads the list of the current collection and filter. */
    fun refresh() {
        pager?.refresh()
    }

    /** Switches the list between all discussions ("normal") and the author's ("author_only"). */
    fun selectTab(type: String) {
        displayState.value = type
    }

    /** Drops the rows of discussions deleted elsewhere. */
    fun removeDiscusses(discussUuids: Set<String>) {
        pager?.removeItemsByKeys(discussUuids) { (it as? HomeItem.Discuss)?.discussComposite?.discuss?.uuid }
    }

    /** Puts a discussion just published at the top of the list. */
    fun insertDiscuss(composite: DiscussComposite) {
        pager?.prependItem(HomeItem.Discuss(composite))
    }

    /** Writes the server's like state into the row of that discussion. */
    fun updateDiscuss(discussUuid: String, likeInfo: LikeBean) {
        pager?.mergeItemsFromMap(
            mapOf(discussUuid to likeInfo),
            { (it as? HomeItem.Discuss)?.discussComposite?.discuss?.uuid }
        ) { update, old ->
            val item = old as HomeItem.Discuss
            val like = update as LikeBean
            val composite = item.discussComposite
            HomeItem.Discuss(composite.copy(discuss = composite.discuss.copy(liked = like.liked, likeCount = like.likeCount)))
        }
    }

    inner class InternalSkyPager(
        val uuid: String,
        val filter: String
    ) : SkyPager(sourceFactory = { StoryDiscussionPagingSource(uuid, filter) as PagingSource<String, Any> })
}
