/*
 * Backs a video highlight's comment thread by paging comments for the detail view model's uuid and
 * sending like and delete requests on the IO dispatcher. It also keeps the detail screen's comment
 * count in step with those changes. loading is null until the first delete, then true while one
 * runs and false once it errors or emits.
 */
package com.velvoto.crucio.feature.video_highlight.detail.comment2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.api.VideoHighlightApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.CommentEntry
import unnamed.VideoHighlightCommentPageResponse as CommentListResponse
import unnamed.ToastUtils

class VideoHighlightComment2ViewModel(
    private val detailViewModel: VideoHighlightDetailViewModel,
) : CommentThreadViewModel() {
    /**
     * Each call to the factory builds a new source from the uuid at that moment; the cast fits it
     * to the pager's PagingSource<String, Any> type.
     */
    override val pager: SkyPager by lazy { SkyPager(sourceFactory = { VideoHighlightComment2PagingSource(detailViewModel.uuid) as PagingSource<String, Any> }) }
    val commentPager by lazy { VideoHighlightComment2PagingSource(detailViewModel.uuid) }
    private val loadingState = MutableStateFlow<Boolean?>(null)
    val loading = loadingState.asStateFlow()
    private var job: Job? = null

    /**
     * deleteComment calls this with a null reply uuid; the count drops by one before the base
     * class handles it, so a count of 0 stays 0.
     */
    override fun handleReply(commentUuid: String, replyUuid: String?) {
        // The comment count on the detail screen never drops below zero
        val size = detailViewModel.sizeState.value - 1
        detailViewModel.updateCount(size.coerceAtLeast(0))
        super.handleReply(commentUuid, replyUuid)
    }

    /**
     * Raises the detail screen's count by one, say 4 to 5, with no upper bound, before the base
     * class handles the entry.
     */
    override fun locateItem(zo: CommentEntry) {
        val size = detailViewModel.sizeState.value + 1
        detailViewModel.updateCount(size)
        super.locateItem(zo)
    }

    /**
     * Each action the like request emits goes to handleAction with the same comment uuid; API
     * errors are shown as a toast.
     */
    fun likeComment(commentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            VideoHighlightApi.commentLike(commentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect { action ->
                    handleAction(commentUuid, action)
                }
        }
    }

    fun deleteComment(commentUuid: String) {
        viewModelScope.launch {
            // Set back to false on the error path and on each emission below; only an emission
            // lowers the count.
            loadingState.value = true
            VideoHighlightApi.commentDelete(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    loadingState.value = false
                    ToastUtils.show(it)
                }
                .collect {
                    loadingState.value = false
                    handleReply(commentUuid, null)
                }
        }
    }

    class VideoHighlightComment2PagingSource(
        private val highlightUuid: String,
    ) : CommentThreadPagingSource<CommentListResponse>() {
        override suspend fun fetchResponse(cursor: String?): CommentListResponse {
            // single() needs the API flow to emit exactly one response and throws on none or more
            // than one.
            return VideoHighlightApi.getComments(highlightUuid, cursor)
                .single()!!
        }
    }

    companion object
}
