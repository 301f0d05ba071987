/*
 * Backs a reply-detail screen: saved-state keys pick the target comment, its bundle and the bundle
 * type, and the pager builds a CommentReplyPagingSource from them to load the replies. The paging
 * source writes the header comment into _state. Likes and deletes call the API for the bundle
 * type, then patch the header and the paged items in place instead of reloading. processingUuids
 * is shared with the paging source, and a finished delete takes its uuid out of that set. loading
 * is true only while a delete request runs.
 */
package com.velvoto.crucio.feature.comment2.reply

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.api.VideoHighlightApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CommentEntryModel
import unnamed.ContentItem
import unnamed.SwitchFunction12
import unnamed.LikeBean
import unnamed.ToastUtils
import com.velvoto.crucio.feature.comment2.paging.CommentReplyPagingSource

class CommentReplyDetail2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val targetUuid: String = savedStateHandle.get("target_uuid") ?: ""
    val bundleUuid: String = savedStateHandle.get("bundle_uuid") ?: ""
    /**
     * If the key is missing, the type falls back to 3, so requests go to the StoryApi branches.
     */
    val bundleType: Int = savedStateHandle.get("bundle_type") ?: 3
    val _state = MutableStateFlow<CommentEntryModel?>(null)
    val state: StateFlow<CommentEntryModel?> = _state.asStateFlow()
    private val _loading = MutableStateFlow<Boolean?>(null)
    val loading: StateFlow<Boolean?> = _loading.asStateFlow()
    /**
     * A synchronized set, because the same instance is handed to every paging source the pager
     * creates.
     */
    val processingUuids = Collections.synchronizedSet(mutableSetOf<String>())
    private var job: Job? = null
    var loaded = false
    /**
     * Each new source gets the same keys and set, and its callback overwrites _state with the
     * header it loads.
     */
    val pager = SkyPager(sourceFactory = { CommentReplyPagingSource(targetUuid, bundleUuid, bundleType, processingUuids) { _state.value = it } as PagingSource<String, Any> })
    /**
     * Cached in viewModelScope, so collectors share the loaded pages for as long as this ViewModel
     * lives.
     */
    val pagingData = pager.pageDataFlow.cachedIn(viewModelScope)

    // Bundle types: 1 discussion, 2 moment, 3 story, 5 video highlight, 6 AI character
    fun likeComment(commentUuid: String, liked: Boolean, onSuccess: (LikeBean) -> Unit) {
        viewModelScope.launch {
            // For any other bundle type the coroutine returns before sending a request, so
            // onSuccess is never called.
            val flow = when (bundleType) {
                1 -> DiscussionApi.commentLike(commentUuid, liked)
                2 -> MomentApi.commentLike(commentUuid, liked)
                3 -> StoryApi.commentLike(commentUuid, liked)
                5 -> VideoHighlightApi.commentLike(commentUuid, liked)
                6 -> AiCharacterApi.commentLike(commentUuid, liked)
                else -> return@launch
            }
            // flowOn moves the request off the caller's dispatcher, and an API error is shown as a
            // toast.
            val catchFlow = flow.flowOn(Dispatchers.IO).catchApiErrorWith { errorMessage -> ToastUtils.showToast(errorMessage) }
            catchFlow.collect { result ->
                val isLiked = result.liked
                val state = _state.value
                // The header changes only when the liked comment is the header itself, not one of
                // its replies.
                if (state != null && state.detail.comment.uuid == commentUuid) {
                    val comment = state.detail.comment
                    // For example, 4 becomes 5 on a like, and 0 stays 0 on an unlike instead of
                    // going to -1.
                    val likeCount = if (isLiked) {
                        comment.likeCount + 1
                    } else {
                        (comment.likeCount - 1).coerceAtLeast(0)
                    }
                    _state.value = state.copy(
                        detail = state.detail.copy(
                            comment = comment.copy(
                                likeCount = likeCount,
                                liked = isLiked,
                            )
                        )
                    )
                }
                // Matching replies keep their editable flag, so a liked reply can still be edited.
                pager.updateItems { items -> items.replaceAll { item ->
                    val commentReply = (item as? ContentItem.CommentItem)?.model?.detail?.comment
                    if (item is ContentItem.CommentItem && commentReply != null && commentReply.uuid == commentUuid) {
                        val replyLikeCount = if (isLiked) {
                            commentReply.likeCount + 1
                        } else {
                            (commentReply.likeCount - 1).coerceAtLeast(0)
                        }
                        ContentItem.CommentItem(item.model.copy(detail = item.model.detail.copy(comment = commentReply.copy(
                            liked = isLiked,
                            likeCount = replyLikeCount,
                            editable = commentReply.editable,
                        ))))
                    } else {
                        item
                    }
                } }
                // Runs for each emitted result, after both the header and the list have been
                // updated.
                onSuccess.invoke(result)
            }
        }
    }

    fun deleteComment(commentUuid: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val flow = when (bundleType) {
                1 -> DiscussionApi.removeComment(commentUuid)
                2 -> MomentApi.removeComment(commentUuid)
                3 -> StoryApi.removeComment(commentUuid)
                5 -> VideoHighlightApi.commentDelete(commentUuid)
                6 -> AiCharacterApi.deleteComment(commentUuid)
                else -> return@launch
            }
            // Set only after a known bundle type was chosen, so an unknown type never leaves the
            // spinner on.
            _loading.value = true
            // Placed before the error catch, so loading is reset on success, on failure and on
            // cancellation.
            val catchFlow = flow.flowOn(Dispatchers.IO).onCompletion {
                _loading.value = false
            }.catchApiErrorWith { errorMessage ->
                ToastUtils.showToast(errorMessage)
            }
            catchFlow.collect {
                processingUuids.remove(commentUuid)
                // Case 5 drops the reply, lowers the header's reply count and shows the empty item
                // once no reply is left.
                pager.updateItems { SwitchFunction12(commentUuid, this@CommentReplyDetail2ViewModel, 5).invoke(it) }
                // Called after the list has been patched, so the caller sees the reply already
                // gone.
                onSuccess()
            }
        }
    }

    /**
     * Drops a reply that was already removed on the server (by the remove-comment sheet) from the
     * list, the same way a successful [deleteComment] does, without sending another request.
     */
    fun deleteComment(commentUuid: String) {
        // Makes no request and leaves loading untouched.
        processingUuids.remove(commentUuid)
        pager.updateItems { SwitchFunction12(commentUuid, this, 5).invoke(it) }
    }

    companion object
}
