/*
 * Backs the comment thread of one AI character. The pager pages that character's comments, and the
 * delete and like actions call the character API and pass each result to the base thread handlers.
 * The comment count on the shared detail view model goes up by one when an entry is located and
 * down by one, never below zero, when a reply is handled. Deletion also goes through the reply
 * handler.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment

import androidx.paging.PagingSource
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import unnamed.AiCharacterCommentPageResponse
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.CommentEntry
import unnamed.ToastUtils

class AiChatSingleCommentViewModel(val detailViewModel: AiChatSingleDetailViewModel) : CommentThreadViewModel() {
    /**
     * Each new paging source reads the character uuid from the detail view model when it is built,
     * so a refresh after the character changes pages the new character's comments.
     */
    override val pager = SkyPager(
        sourceFactory = { AiChatCommentPagingSource(detailViewModel.character.uuid) as PagingSource<String, Any> },
    )

    val pagingFlow = pager.pageDataFlow.shareInScope(viewModelScope)

    override fun locateItem(entry: CommentEntry) {
        detailViewModel.updateCommentCount(detailViewModel.commentCount.value + 1)
        super.locateItem(entry)
    }

    override fun handleReply(commentUuid: String, replyUuid: String?) {
        // Example: a count of 0 stays 0 instead of going to -1.
        detailViewModel.updateCommentCount((detailViewModel.commentCount.value - 1).coerceAtLeast(0))
        super.handleReply(commentUuid, replyUuid)
    }

    fun deleteComment(commentUuid: String) {
        viewModelScope.launch {
            submittingState.value = true
            AiCharacterApi.deleteComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    submittingState.value = false
                    ToastUtils.showToast(message)
                }
                .collect {
                    submittingState.value = false
                    // A null reply uuid sends the deleted comment through the reply handler, which
                    // also lowers the shared count by one.
                    handleReply(commentUuid, null)
                }
        }
    }

    fun likeComment(commentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            AiCharacterApi.commentLike(commentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect { setLikeResponse ->
                    handleAction(commentUuid, setLikeResponse)
                }
        }
    }

    class AiChatCommentPagingSource(
        private val threadUuid: String
    ) : CommentThreadPagingSource<AiCharacterCommentPageResponse>() {
        /**
         * single() needs exactly one emission from the comments flow; an empty or multi-value flow
         * makes it throw inside the page load.
         */
        override suspend fun fetchResponse(cursor: String?) =
            AiCharacterApi.getComments(threadUuid, cursor).single()
    }

    var commentJob: Job? = null

    val submittingState = MutableStateFlow<Boolean?>(null).apply { asStateFlow() }

    companion object
}
