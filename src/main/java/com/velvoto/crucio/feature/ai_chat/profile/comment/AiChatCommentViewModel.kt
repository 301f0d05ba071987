/*
 * Connects an AI character's comment thread to the shared comment-thread logic. The pager builds
 * each paging source from the character uuid held by the detail view model. Adding or removing a
 * comment first adjusts the detail view model's comment count, then defers to the base class.
 * Delete and like requests run on the IO dispatcher and show a toast on API errors; on success
 * they update the local list.
 */
package com.velvoto.crucio.feature.ai_chat.profile.comment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import unnamed.CommentComposite
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.ToastHelper

class AiChatCommentViewModel(
    private val detailViewModel: AiChatDetailViewModel
) : CommentThreadViewModel() {

    /**
     * Loads pages by cursor, and single() expects exactly one emission from the API flow, throwing
     * if there are none or several.
     */
    class AiChatCommentPagingSource(private val chatUuid: String) : CommentThreadPagingSource() {
        override suspend fun apiRequest(cursor: String?) =
            AiCharacterApi.getComments(chatUuid, cursor).single()
    }

    /**
     * The factory runs for every new paging source, so each source reads the character uuid that
     * is current when it is created.
     */
    val pager = SkyPager(
        config = PagingConfig(pageSize = 20),
        sourceFactory = { createPagingSource(this) as PagingSource<String, Any> }
    )

    /**
     * Null means no delete has started yet, which sets it apart from a finished delete (false).
     */
    private val loadingState = MutableStateFlow<Boolean?>(null)
    val loading = loadingState.asStateFlow()

    override fun getPager(): SkyPager = pager

    private var likeJob: Job? = null

    // Keeps the detail screen's comment count in sync with added comments
    override fun addComment(commentComposite: CommentComposite) {
        detailViewModel.setCommentCount(detailViewModel.getCommentCountFlow().value + 1)
        super.addComment(commentComposite)
    }

    override fun removeComment(commentUuid: String, topCommentUuid: String?) {
        // The count is clamped so it never goes below zero: a count of 0 gives -1, which becomes
        // 0.
        detailViewModel.setCommentCount((detailViewModel.getCommentCountFlow().value - 1).coerceAtLeast(0))
        super.removeComment(commentUuid, topCommentUuid)
    }

    fun setLoading(show: Boolean) {
        loadingState.value = show
    }

    fun deleteComment(commentUuid: String) {
        // Loading is turned on before the request, and both the error path and the success path
        // turn it off again.
        viewModelScope.launch {
            setLoading(true)
            AiCharacterApi.deleteComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    setLoading(false)
                    ToastHelper.show(it)
                }
                .collect {
                    setLoading(false)
                    removeComment(commentUuid)
                }
        }
    }

    fun likeComment(commentUuid: String, liked: Boolean) {
        // A tap made while an earlier like request is still running is dropped, not queued, so two
        // like requests never overlap.
        if (likeJob?.isActive == true) {
            return
        }

        likeJob = viewModelScope.launch {
            AiCharacterApi.likeComment(commentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    ToastHelper.show(it)
                }
                .collect {
                    // The like result from the server is applied to the matching comment in the
                    // loaded list.
                    updateCommentLike(it, commentUuid)
                }
        }
    }

    companion object {
        private fun createPagingSource(viewModel: AiChatCommentViewModel): PagingSource<*, *> {
            return AiChatCommentPagingSource(viewModel.detailViewModel.getCharacter().getUuid())
        }

        private fun createViewModel(detailViewModel: AiChatDetailViewModel, extras: CreationExtras): AiChatCommentViewModel {
            return AiChatCommentViewModel(detailViewModel)
        }

        /**
         * Each view model built by this factory holds the given detail view model, which it reads
         * for the character uuid and updates with the comment count.
         */
        fun viewModelFactory(detailViewModel: AiChatDetailViewModel): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    createViewModel(detailViewModel, this)
                }
            }
        }
    }
}
