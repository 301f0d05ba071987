/*
 * Pages the comments of one dialog and keeps that list in step with audio playback and with like
 * and remove results. A SkyPager builds a Story3DialogueCommentPagingSource that fetches each page
 * through DialogApi. On a load without a key, that source sends the dialog matching
 * currentDialogUuid into eventChannel. The page flow is combined with the playing audio, loads
 * only after pagingActive, and is cached in viewModelScope. likeComment and removeComment call the
 * API, then edit the pager's loaded items in place.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.comments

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
import kotlinx.coroutines.Job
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
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.ToastUtils

class Story3DialogueCommentPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing uuid becomes an empty string, and a missing type falls back to "comment".
     */
    private val dialogUuid = savedStateHandle.get<String>("bundle_dialog_uuid").orEmpty()
    private val type = savedStateHandle.get<String>("bundle_type") ?: "comment"

    /** The dialog and comment type the pages are requested for (DialogueCommentProvider builds its paging source with them). */
    fun getDialogUuid(): String = dialogUuid

    fun getType(): String = type

    /**
     * With unlimited capacity, trySend from onHeaderLoaded never fails for lack of room, and
     * receiveAsFlow hands each dialog to only one collector.
     */
    val eventChannel: Channel<DialogBean> = Channel(capacity = Int.MAX_VALUE)
    val eventFlow = eventChannel.receiveAsFlow()
    private var currentIndex = -1

    var job: Job? = null

    private val adManager = AdTool()

    /**
     * Asks AdManager for one feed-ad composite for the given lucky-board entries under
     * "dialog_comment", sized 1080 by 608.
     */
    private val loadAds: suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite? = { list ->
        AdManager.loadFeedAds(adManager, "dialog_comment", list, 1080, 608)
    }

    val pager = SkyPager {
        Story3DialogueCommentPagingSource(
            dialogUuid,
            type,
            onHeaderLoaded = { eventChannel.trySend(it) },
            // A null (no ad) is fine: asyncLoadAds leaves such comments out.
            adAction = loadAds as suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite
        ) as PagingSource<String, Any>
    }

    private val loadingState = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }

    /**
     * Runs again on every new page and on every change of the playing audio, so a comment's
     * playing state is rebuilt without reloading pages.
     */
    val pagingFlow = pager.pageDataFlow.combine(SimpleAudioPlayer.currentAudioFlow) { page, currentPlayAudio ->
        // 评论项：当前点击播放中该项，需要重新赋值判断
        val newList = page.list.map { item ->
            if (item is CommentListItem.Comment) {
                val entry = currentPlayAudio?.let { item.entry.transform(it) } ?: item.entry
                // Only a comment whose transform returned a new entry is rewrapped; the others
                // keep the same instance.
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
            val response = DialogApi
                .toggleLikeComment(commentUuid, liked)
                .flowOn(Dispatchers.IO)

            response.catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { result ->
                    pager.updateItems { items ->
                        val index = items.indexOfFirst {
                            // Only the first comment with this uuid among the loaded items is
                            // updated.
                            it is CommentListItem.Comment && it.entry.detail.comment.uuid == commentUuid
                        }
                        // If the comment is not among the loaded items, the like result is not
                        // applied to the list.
                        if (index != -1) {
                            val item = items[index] as CommentListItem.Comment
                            items[index] = CommentListItem.Comment(item.entry.updateLike(result))
                        }
                    }
                }
        }
    }

    fun removeComment(commentUuid: String, onRemoved: (DialogCommentCounts) -> Unit) {
        viewModelScope.launch {
            DialogApi.removeComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .map { it.commentCounts }
                .collect { counts ->
                    onRemoved(counts)
                    // onRemoved gets the server's new counts before the list is edited.
                    pager.updateItems { items ->
                        items.removeAll { it is CommentListItem.Comment && it.entry.detail.comment.uuid == commentUuid }
                        removeEdgeMarkers(items as MutableList<CommentListItem>)
                    }
                }
        }
    }

    // Drops the hot title when nothing or only the latest title follows it, and a latest title left at the end
    fun removeEdgeMarkers(list: MutableList<CommentListItem>) {
        // For example, [HotTitle, LatestTitle, C1] loses HotTitle, while [HotTitle, C1,
        // LatestTitle] keeps it.
        val hotIndex = list.indexOf(CommentListItem.HotTitle)
        if (hotIndex != -1) {
            val nextItem = list.getOrNull(hotIndex + 1)
            if (nextItem == null || nextItem is CommentListItem.LatestTitle) {
                list.removeAt(hotIndex)
            }
        }

        // Runs after the hot-title check, so [C1, HotTitle, LatestTitle] loses HotTitle first, and
        // then LatestTitle, which is now last.
        val latestIndex = list.indexOf(CommentListItem.LatestTitle)
        if (latestIndex != -1 && latestIndex == list.size - 1) {
            list.removeAt(latestIndex)
        }
    }

    override fun onCleared() {
        // The feed ads loaded for the paging source are destroyed here, so they do not outlive the
        // screen.
        adManager.release()
        super.onCleared()
    }

    companion object {}

    /**
     * Fills the comment list from dialog comment pages keyed by a string; the optional ad loader
     * goes to CommentItemPagingSource.
     */
    internal class Story3DialogueCommentPagingSource(
        private val dialogUuid: String,
        private val type: String,
        private val onHeaderLoaded: (DialogBean) -> Unit,
        adAction: (suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite)? = null
    ) : CommentItemPagingSource<DialogCommentPageResponse>(adAction) {

        override suspend fun fetchResponse(key: String?): DialogCommentPageResponse {
            // Only the first value of the API flow is used as the page for this key.
            return DialogApi.commentsPage(dialogUuid, type, key).first()
        }

        override suspend fun onLoaded(response: DialogCommentPageResponse, params: PagingSource.LoadParams<String>) {
            // Only a load with a null key sends the header, so the pages loaded after it do not
            // send the dialog again.
            if (params.key == null) {
                response.dialogs.firstOrNull { it.uuid == response.currentDialogUuid }?.let {
                    onHeaderLoaded(it)
                }
            }
        }
    }
}
