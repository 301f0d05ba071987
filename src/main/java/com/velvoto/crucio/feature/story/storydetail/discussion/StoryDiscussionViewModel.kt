package com.velvoto.crucio.feature.story.storydetail.discussion

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.DiscussComposite
import unnamed.HomeItem
import unnamed.LikeBean
import unnamed.StoryComposite

/**
 * Paging is driven by the collection uuid and type kept in the saved state, so both survive
 * process death and either change reloads the list.
 */
class StoryDiscussionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val collectionUuidFlow: MutableStateFlow<String?> = savedStateHandle.getMutableStateFlow("bundle_collection_uuid", null)
    /**
     * The type defaults to "normal" when the saved state has no value for it.
     */
    private val typeFlow: MutableStateFlow<String> = savedStateHandle.getMutableStateFlow("bundle_type", "normal")
    val typeStateFlow: StateFlow<String> = typeFlow.asStateFlow()
    private val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingFlow.value = true
    }

    /** Retries the failed load of the current pager. */
    fun retry() {
        pager?.retry()
    }

    private val pagerFlow = MutableStateFlow<InternalSkyPager?>(null)

    private var pager: InternalSkyPager? = null
        set(value) {
            field = value
            pagerFlow.value = value
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow = combine(collectionUuidFlow, typeFlow) { a, b ->
        Pair(a, b)
    }.flatMapLatest {
        val uuid = it.first
        val type = it.second

        // A null or empty uuid yields an empty page, and any pager left from before is invalidated
        // and dropped.
        if (!uuid.isNullOrEmpty()) {
            // Reuse the current pager while collection and type stay the same
            if (pager?.uuid != uuid || pager?.type != type) {
                pager?.invalidate()
                pager = InternalSkyPager(uuid, type)
            }
            pager!!.pageDataFlow
        } else {
            pager?.invalidate()
            pager = null
            flowOf(SkyPager.PageData.empty())
        }
    }.activeWhen(loadingFlow).cachedIn(viewModelScope)

    /**
     * This follows the pager field set by pagingFlow, so errors only arrive once pagingFlow has
     * built a pager for the current key.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val errorEvent = pagerFlow.flatMapLatest {
        it?.events ?: flowOf()
    }


    /** Reloads the list of the current collection and type. */
    fun refresh() {
        pager?.refresh()
    }

    /** Switches the list between all discussions ("normal") and the author's ("author_only"). */
    fun updateType(type: String) {
        typeFlow.value = type
    }

    /** Follows the story on screen: the discussions of its collection are listed. */
    fun updateStoryComposite(composite: StoryComposite) {
        collectionUuidFlow.value = composite.collection.uuid
    }

    /** Drops the rows of discussions deleted elsewhere. */
    fun removeDiscussions(discussUuids: Set<String>) {
        pager?.removeItemsByKeys(discussUuids) { (it as? HomeItem.Discuss)?.discussComposite?.discuss?.uuid }
    }

    /** Puts a discussion just published at the top of the list. */
    fun insertDiscussion(composite: DiscussComposite) {
        pager?.prependItem(HomeItem.Discuss(composite))
    }

    /** Writes the server's like state into the row of that discussion. */
    fun updateDiscussion(discussUuid: String, likeInfo: LikeBean) {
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
        val type: String
    ) : SkyPager(sourceFactory = {
        InternalDiscussPagingSource(uuid, type) as PagingSource<String, Any>
    })

    companion object
}
