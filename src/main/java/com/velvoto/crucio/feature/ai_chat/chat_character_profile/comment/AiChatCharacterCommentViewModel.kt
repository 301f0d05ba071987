/*
 * Drives a paged comment thread for an AI character on top of CommentThreadViewModel. The pager
 * builds an AiChatCommentPagingSource for the profile view model's bundleUuid, and pagingFlow
 * caches its pages in viewModelScope so collectors that come back reuse them. Delete and like
 * requests call AiCharacterApi on the IO dispatcher, show API errors as toasts and pass results to
 * the base class through handleReply or handleAction. Before delegating, locateItem and
 * handleReply push an adjusted comment count into the profile view model. deletingState is null
 * before any delete, true while one runs and false once it ends, whether it succeeded or failed.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment

import androidx.paging.PagingSource
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel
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

class AiChatCharacterCommentViewModel(val detailViewModel: AiChatCharacterProfileViewModel) : CommentThreadViewModel() {
    /**
     * A new source is created from bundleUuid each time SkyPager invokes this lambda.
     */
    override val pager: SkyPager = SkyPager(sourceFactory = { AiChatCommentPagingSource(detailViewModel.bundleUuid) as PagingSource<String, Any> })
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)
    private var job: Job? = null
    private val deleting = MutableStateFlow<Boolean?>(null)
    val deletingState = deleting.asStateFlow()

    override fun locateItem(item: CommentEntry) {
        // Raises the character's comment count by one before the base class locates the item.
        detailViewModel.updateSelectedIndex((detailViewModel.characterInfo.value?.commentCount ?: 0) + 1)
        super.locateItem(item)
    }

    override fun handleReply(commentUuid: String, replyUuid: String?) {
        // Floored at 0 so a count of 0 stays 0, not -1.
        detailViewModel.updateSelectedIndex(((detailViewModel.characterInfo.value?.commentCount ?: 0) - 1).coerceAtLeast(0))
        super.handleReply(commentUuid, replyUuid)
    }

    fun deleteComment(commentUuid: String) {
        viewModelScope.launch {
            // Set before the request starts, and both the error handler and the success path set
            // it back to false.
            deleting.value = true

            AiCharacterApi.deleteComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    deleting.value = false
                    ToastUtils.showToast(message)
                }
                .collect {
                    deleting.value = false
                    // A successful delete reuses handleReply with no reply uuid, so the count is
                    // lowered by one (floored at 0) before the base class's handleReply runs.
                    handleReply(commentUuid, null)
                }
        }
    }

    fun likeComment(commentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            AiCharacterApi.commentLike(commentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Whatever value the like request emits is passed to handleAction with the
                    // comment uuid.
                    handleAction(commentUuid, it)
                }
        }
    }

    class AiChatCommentPagingSource(private val characterUuid: String) : CommentThreadPagingSource<AiCharacterCommentPageResponse>() {
        /**
         * single() waits for exactly one emission and throws if the flow completes empty or emits
         * more than once.
         */
        override suspend fun fetchResponse(cursor: String?) =
            AiCharacterApi.getComments(characterUuid, cursor).single()
    }

    companion object
}
