package com.velvoto.crucio.feature.story.dialog_comment2.comments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.ad.AdManager
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.comment2.paging.CommentItemPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AdTool
import unnamed.CommentListItem32 as CommentListItem
import unnamed.DialogBean
import unnamed.DialogCommentCounts
import unnamed.DialogCommentPageResponse
import unnamed.GmComposite
import unnamed.LuckyBoardBean
import unnamed.ToastUtils

/**
 * One comment list ("comment" or "audio", [contentType]) of a story dialog, paged by [pager]. The header
 * dialog the first page reports goes out on [commentFlow].
 */
class DialogCommentPage2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** A missing uuid becomes an empty string and is still passed to the comment requests. */
    val dialogUuid: String = savedStateHandle.get<String>("bundle_dialog_uuid").orEmpty()

    /** With no type in the saved state, comments are loaded with the type "comment". */
    val contentType: String = savedStateHandle.get<String>("bundle_type") ?: "comment"

    /** Unbounded, so the paging source's trySend never fails, even before anyone collects. */
    val eventChannel: Channel<DialogBean> = Channel(capacity = Int.MAX_VALUE)
    val commentFlow = eventChannel.receiveAsFlow()

    /** The list position to scroll to once the next page is applied; -1 means none. */
    var pendingScrollPosition = -1

    /** The dialog's comment counts as the server last reported them (null until a removal reports them). */
    val countsState = MutableStateFlow<DialogCommentCounts?>(null)

    private val adManager = AdTool()

    /** Hands the screen's activity and lifecycle to the feed ad loader of this page. */
    val lifecycleBinder = AdLifecycleBinder(adManager)

    private val loadAds: suspend (List<LuckyBoardBean>) -> GmComposite? = { list ->
        AdManager.loadFeedAds(adManager, "dialog_comment", list, 1080, 608)
    }

    val pager = SkyPager {
        @Suppress("UNCHECKED_CAST")
        DialogCommentPagingSource(
            dialogUuid,
            contentType,
            onHeaderLoaded = { eventChannel.trySend(it) },
            adAction = loadAds,
        ) as PagingSource<String, Any>
    }

    /** The pager's items, changed in place (they are all [CommentListItem]s). */
    val commentList = CommentList()

    private val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is active. */
    fun pagingActive() {
        loadingState.value = true
    }

    val pagingFlow = pager.pageDataFlow.combine(SimpleAudioPlayer.currentAudioFlow) { page, currentPlayAudio ->
        // A comment whose audio is the one playing is rebuilt with its playing state; the others stay
        // the same instances so they diff as unchanged.
        val newList = page.list.map { item ->
            if (item is CommentListItem.Comment) {
                val entry = currentPlayAudio?.let { item.entry.transform(it) } ?: item.entry
                if (entry !== item.entry) {
                    return@map CommentListItem.Comment(entry)
                }
            }
            item
        }
        page.copyWithList(newList)
    }.activeWhen(loadingState).cachedIn(viewModelScope)

    fun likeComment(commentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            DialogApi.toggleLikeComment(commentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { result ->
                    commentList.update { items ->
                        val index = items.indexOfFirst {
                            it is CommentListItem.Comment && it.entry.detail.comment.uuid == commentUuid
                        }
                        // The comment may have been removed while the request ran; then the result is ignored.
                        if (index != -1) {
                            val item = items[index] as CommentListItem.Comment
                            items[index] = CommentListItem.Comment(item.entry.updateLike(result))
                        }
                    }
                }
        }
    }

    fun removeComment(commentUuid: String, successCallback: (DialogCommentCounts) -> Unit) {
        viewModelScope.launch {
            // flowOn(Dispatchers.IO) moves only the request and the map upstream onto IO;
            // catching, collecting and both callbacks stay on the viewModelScope dispatcher.
            DialogApi.removeComment(commentUuid)
                .map { response -> response.commentCounts }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect { commentCounts ->
                    onRemoveComment(commentCounts, commentUuid)
                    // Runs only for counts that reach collect; an API error is shown as a toast,
                    // and the callback is skipped.
                    successCallback(commentCounts)
                }
        }
    }

    /** The server removed [commentUuid]: its counts are kept and the comment leaves the list. */
    fun onRemoveComment(counts: DialogCommentCounts, commentUuid: String) {
        updateCounts(counts)
        commentList.update { items ->
            items.removeAll { it is CommentListItem.Comment && it.entry.detail.comment.uuid == commentUuid }
            removeEdgeMarkers(items)
        }
    }

    fun updateCounts(counts: DialogCommentCounts) {
        countsState.value = counts
    }

    /** Drops a section title that no comment follows any more (see [refreshList]). */
    fun removeEdgeMarkers(list: MutableList<CommentListItem>) {
        refreshList(list)
    }

    override fun onCleared() {
        // The feed ads loaded for the paging source are destroyed with the page.
        adManager.release()
        super.onCleared()
    }

    inner class CommentList {
        fun update(action: (MutableList<CommentListItem>) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            pager.updateItems { items -> action(items as MutableList<CommentListItem>) }
        }
    }

    /** Gives the ad loader the activity its requests run in, while the screen lives. */
    class AdLifecycleBinder(private val adManager: AdManager) {
        fun bind(activity: FragmentActivity, lifecycle: Lifecycle) {
            adManager.adCallback = { activity.takeIf { lifecycle.currentState != Lifecycle.State.DESTROYED } }
            adManager.activeChecker = { lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
        }
    }

    companion object {
        /**
         * Tidies the list after a removal: the hot title goes when nothing or only the latest title
         * follows it, and the latest title goes when it is left at the end.
         */
        fun refreshList(list: MutableList<CommentListItem>) {
            val hotIndex = list.indexOf(CommentListItem.HotTitle)
            if (hotIndex != -1) {
                val nextItem = list.getOrNull(hotIndex + 1)
                if (nextItem == null || nextItem is CommentListItem.LatestTitle) {
                    list.removeAt(hotIndex)
                }
            }
            val latestIndex = list.indexOf(CommentListItem.LatestTitle)
            if (latestIndex != -1 && latestIndex == list.size - 1) {
                list.removeAt(latestIndex)
            }
        }
    }

    class DialogCommentPagingSource(
        private val dialogUuid: String,
        private val type: String,
        private val onHeaderLoaded: (DialogBean) -> Unit,
        adAction: (suspend (List<LuckyBoardBean>) -> GmComposite?)? = null,
    ) : CommentItemPagingSource<DialogCommentPageResponse>(adAction) {

        override suspend fun fetchResponse(cursor: String?): DialogCommentPageResponse {
            // Only the first emission is used, so each page load makes a single request.
            return DialogApi.commentsPage(dialogUuid, type, cursor).first()
        }

        override suspend fun onLoaded(response: DialogCommentPageResponse, params: PagingSource.LoadParams<String>) {
            // Only the first page reports the header dialog, once per refresh.
            if (params.key == null) {
                response.dialogs.firstOrNull { it.uuid == response.currentDialogUuid }?.let(onHeaderLoaded)
            }
        }
    }
}
