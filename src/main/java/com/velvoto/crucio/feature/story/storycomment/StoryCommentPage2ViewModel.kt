/*
 * Holds the state for a page of comments under one comment thread of a story: a story snapshot
 * kept in a StateFlow and in saved state, plus a paged comment list. The pager's paging source
 * fetches pages through StoryApi. On the first page only, it rebuilds the story from the
 * response's lookup tables and saves it as JSON. Delete, like and author-says actions call
 * StoryApi on the IO dispatcher, show API errors as toasts, and then adjust pager items or the
 * story's comment count. createBundle writes the keys that the constructor reads back.
 */
package com.velvoto.crucio.feature.story.storycomment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AuthorSaysUpdateRegistry
import unnamed.CommentEntryModel
import unnamed.CommentResponse
import unnamed.JsonHolder
import unnamed.ReplyStateUpdater
import unnamed.FeedCommentStateUpdater
import unnamed.StoryCommentPage2Response
import unnamed.StoryComposite
import unnamed.ToastUtils

class StoryCommentPage2ViewModel(
    private val savedState: SavedStateHandle
) : CommentThreadViewModel() {
    val commentUuid = savedState.get<String>("bundle_uuid").orEmpty()
    val fromStory = savedState.get<Boolean>("bundle_from_story") ?: false
    private var commentJob: Job? = null

    /**
     * Starts as null when no "bundle_story" entry exists. Decoding uses the same JsonHolder.json
     * that createBundle and onPageLoaded use for encoding.
     */
    val mutableStory = MutableStateFlow(
        savedState.get<String>("bundle_story")?.let { JsonHolder.json.decodeFromString<StoryComposite>(it) }
    )

    val storyFlow = mutableStory.asStateFlow()

    val story get() = mutableStory.value

    /** The saved state the story is written back to ("bundle_story"). */
    val savedStateHandle: SavedStateHandle get() = savedState

    override val pager = SkyPager {
        CommentPagingSource(commentUuid) as PagingSource<String, Any>
    }

    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)

    /**
     * Declared inner so that page loads can write this view model's mutableStory and savedState.
     */
    inner class CommentPagingSource(
        private val commentUuid: String
    ) : CommentThreadPagingSource<StoryCommentPage2Response>() {
        override suspend fun fetchResponse(key: String?): StoryCommentPage2Response {
            // single() takes the one response the flow emits and throws if the flow emits none or
            // more than one.
            return StoryApi.comments2(commentUuid, key).single() as StoryCommentPage2Response
        }

        override suspend fun onPageLoaded(response: StoryCommentPage2Response, params: PagingSource.LoadParams<String>) {
            val storyCommentResponse = response as StoryCommentPage2Response
            // Story details are only taken from the first page
            if (params.key == null) {
                val storyMap = storyCommentResponse.stories.associateBy { it.uuid }
                val collectionMap = storyCommentResponse.collections.associateBy { it.uuid }
                val xStoryMap = storyCommentResponse.xStories.associateBy { it.uuid }
                val xUsersMap = storyCommentResponse.xUsers.associateBy { it.uuid }
                // Each user is merged with the xUsers entry that has the same uuid; a user with no
                // match gets withStats(null).
                val usersMap = storyCommentResponse.users.asSequence().map {
                    it.withStats(xUsersMap[it.uuid])
                }.associateBy { it.uuid }

                // When fromMaps returns null, both the current story and the saved JSON are left
                // unchanged.
                StoryComposite.fromMaps(
                    commentUuid,
                    storyMap,
                    xStoryMap,
                    collectionMap,
                    usersMap
                )?.let {
                    mutableStory.value = it
                    // Persisting the story lets the constructor restore it from "bundle_story"
                    // after the state is recreated.
                    savedState["bundle_story"] = JsonHolder.json.encodeToString(it)
                }
            }
        }
    }

    override fun handleReply(reply: String, rootUuid: String?) {
        story?.xstory?.let {
            // The count is kept at zero or above: 3 becomes 2, and 0 stays 0.
            it.commentCount = (it.commentCount - 1).coerceAtLeast(0)
            mutableStory.value = story
        }
        super.handleReply(reply, rootUuid)
    }

    fun deleteComment(commentUuid: String) {
        // While an earlier delete is still running, new delete calls are ignored, so only one
        // removal is in flight at a time.
        if (commentJob?.isActive == true) {
            return
        }

        commentJob = viewModelScope.launch {
            StoryApi.removeComment(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    // A successful removal goes through handleReply with the deleted uuid, which
                    // also lowers the story's comment count.
                    handleReply(commentUuid, null)
                }
        }
    }

    override fun locateItem(commentUuid: CommentEntryModel) {
        story?.xstory?.let {
            // Raises the story's comment count by one before the superclass locates the item.
            ++it.commentCount
            mutableStory.value = story
        }
        super.locateItem(commentUuid)
    }

    fun likeComment(
        commentUuid: String,
        isLiked: Boolean
    ) {
        viewModelScope.launch {
            StoryApi.commentLike(
                commentUuid, isLiked
            ).flowOn(
                Dispatchers.IO
            ).catchApiErrorWith {
                ToastUtils.show(it)
            }.collect {
                handleAction(commentUuid, it)
            }
        }
    }

    fun markAuthorSays(
        commentUuid: String,
        newAuthorSays: Boolean
    ) {
        viewModelScope.launch {
            // The first argument is this page's thread uuid, taken from the property; the second
            // is the parameter that names the target comment.
            StoryApi.markAuthorSays(
                this@StoryCommentPage2ViewModel.commentUuid, commentUuid, newAuthorSays
            ).flowOn(
                Dispatchers.IO
            ).catchApiErrorWith {
                ToastUtils.show(it)
            }.collect {
                // Records the thread uuid in the shared registry, then rewrites the matching pager
                // items with the new author-says flag.
                AuthorSaysUpdateRegistry.pendingUuids.add(this@StoryCommentPage2ViewModel.commentUuid)
                pager.updateItems(FeedCommentStateUpdater(newAuthorSays, commentUuid) as (MutableList<Any>) -> Unit)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and overwritten on each createBundle call; it is never written
         * into the bundle.
         */
        var storyUuid: String? = null

        fun createBundle(
            commentUuid: String,
            story: StoryComposite?,
            storyUuid: String?,
            fromStory: Boolean
        ): Bundle {
            return Bundle().apply {
                putString("bundle_uuid", commentUuid)
                putBoolean("bundle_from_story", fromStory)
                // The story key is added only when a story is given; otherwise the constructor
                // starts with a null story.
                if (story != null) {
                    putString("bundle_story", JsonHolder.json.encodeToString(story))
                }
            }.also {
                this@Companion.storyUuid = storyUuid
            }
        }
    }
}
