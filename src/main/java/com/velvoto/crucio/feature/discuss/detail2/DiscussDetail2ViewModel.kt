/*
 * Holds the state of a discussion detail screen: a nullable DiscussComposite restored from
 * saved-state JSON, plus a paged list of comments. Every change to the discussion goes through
 * saveState, which updates the flow and writes JSON back into SavedStateHandle; such changes are a
 * comment added or removed, a like toggled, or the first comment page loaded. Network actions
 * launch in viewModelScope on the IO dispatcher, show API errors as toasts, and apply results on
 * collect. createBundle builds the arguments read at construction and also stashes sourceName in
 * the companion, which consumeJump then hands out once.
 */
package com.velvoto.crucio.feature.discuss.detail2

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.CommentEntry
import unnamed.CommentPageResponse
import unnamed.DiscussComposite
import unnamed.CollectionParser
import unnamed.DiscussDetailPage2Response as DiscussionResponse
import unnamed.JsonConfig
import unnamed.ToastUtils
import unnamed.LikeBean

class DiscussDetail2ViewModel(private val savedStateHandle: SavedStateHandle) : CommentThreadViewModel() {
    /**
     * Falls back to an empty string when the argument is missing; this same value keys the pager
     * and every discussion call.
     */
    val discussUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""
    private var commentJob: Job? = null
    /**
     * Seeded from the JSON that createBundle stored or saveState wrote back, so a recreated
     * ViewModel starts from the last saved composite; it stays null when neither exists.
     */
    private val stateFlow = MutableStateFlow<DiscussComposite?>(
        savedStateHandle.get<String>("bundle_json")?.let { JsonConfig.json.decodeFromString<DiscussComposite>(it) }
    )
    val state: StateFlow<DiscussComposite?> = stateFlow.asStateFlow()
    /**
     * The factory builds a fresh CommentPagingSource on each load, cast to the untyped source the
     * base pager expects.
     */
    override val pager = SkyPager(sourceFactory = { CommentPagingSource(discussUuid) as PagingSource<String, Any> })
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)

    override fun locateItem(comment: CommentEntry) {
        // Raises the shown comment count before the base class handles the entry, e.g. 4 becomes
        // 5; while state is null nothing changes.
        saveState(stateFlow.value?.let {
            it.copy(discuss = it.discuss.copy(commentCount = it.discuss.commentCount + 1))
        })
        super.locateItem(comment)
    }

    override fun handleReply(commentUuid: String, replyUuid: String?) {
        saveState(stateFlow.value?.let {
            // Clamped so a count already at 0 stays 0 instead of going to -1.
            it.copy(discuss = it.discuss.copy(commentCount = (it.discuss.commentCount - 1).coerceAtLeast(0)))
        })
        super.handleReply(commentUuid, replyUuid)
    }

    fun deleteComment(commentUuid: String) {
        // Ignores a second delete while one is still running, so repeated taps cannot lower the
        // count twice.
        if (commentJob?.isActive == true) {
            return
        }
        commentJob = viewModelScope.launch {
            DiscussionApi.removeComment(commentUuid).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                // Reuses handleReply with a null reply id, so the count drops and the base class
                // removes the comment.
                handleReply(commentUuid, null)
            }
        }
    }

    fun deleteDiscuss() {
        viewModelScope.launch {
            DiscussionApi.remove(discussUuid).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                // Only reached on success; records the id in the shared deleted-discussions store.
                DiscussDeletedSyncViewModel.add(discussUuid)
            }
        }
    }

    fun likeComment(commentUuid: String, isLiked: Boolean) {
        viewModelScope.launch {
            DiscussionApi.commentLike(commentUuid, isLiked).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                // Passes the server's like result to the base class for the matching comment.
                handleAction(commentUuid, it)
            }
        }
    }

    fun likeDiscuss(isLiked: Boolean) {
        viewModelScope.launch {
            DiscussionApi.toggleLike(discussUuid, isLiked).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect { value ->
                val like = value as LikeBean
                // Copies the server's likeCount and liked into the discussion rather than flipping
                // them locally.
                saveState(stateFlow.value?.let { bundle ->
                    bundle.copy(discuss = bundle.discuss.copy(likeCount = like.likeCount, liked = like.liked))
                })
            }
        }
    }

    fun saveState(data: DiscussComposite?) {
        stateFlow.value = data

        // A null value clears the flow but leaves the last saved JSON in the handle.
        if (data != null) {
            savedStateHandle["bundle_json"] = JsonConfig.json.encodeToString(data)
        }
    }

    /**
     * Declared inner so a loaded first page can call saveState on this ViewModel.
     */
    inner class CommentPagingSource(
        private val discussUuid: String,
    ) : CommentThreadPagingSource<DiscussionResponse>() {
        override suspend fun fetchResponse(cursor: String?): DiscussionResponse {
            return DiscussionApi.comments2(discussUuid, cursor).single()
        }

        override suspend fun onPageLoaded(response: DiscussionResponse, loadParams: PagingSource.LoadParams<String>) {
            response as DiscussionResponse

            // The first page also refreshes the discussion itself
            if (loadParams.key == null) {
                // Each response list becomes an insertion-ordered map keyed by uuid; users are
                // first joined with the xUsers entry of the same uuid. A null result leaves the
                // current state untouched.
                CollectionParser.buildComicBundle(
                    response.currentTargetUuid,
                    response.discussions.associateByTo(LinkedHashMap()) { it.uuid },
                    response.stories.associateByTo(LinkedHashMap()) { it.uuid },
                    response.collections.associateByTo(LinkedHashMap()) { it.uuid },
                    response.users.map { it.withStats(response.xUsers.associateBy { x -> x.uuid }[it.uuid]) }.associateByTo(LinkedHashMap()) { it.uuid },
                    response.roles.associateByTo(LinkedHashMap()) { it.uuid },
                    response.userFansBadgeMap
                )?.also {
                    saveState(it)
                }
            }
        }
    }

    /** The comment whose reply thread opens with the page (set by createBundle), handed out once. */
    fun consumeJump(): String? = sourceName.also { sourceName = null }

    companion object {
        /**
         * Companion storage is shared by all instances and is not saved state, so the next
         * createBundle overwrites it.
         */
        private var sourceName: String? = null

        fun createBundle(discussUuid: String, bundle: DiscussComposite?, sourceName: String?): Bundle {
            val args = Bundle()
            args.putString("bundle_uuid", discussUuid)
            if (bundle != null) {
                args.putString("bundle_json", JsonConfig.json.encodeToString(bundle))
            }
            // Set even when null, which clears any pending jump left from earlier.
            Companion.sourceName = sourceName
            return args
        }
    }
}
