/*
 * Loads pages of comments for one story and keeps a story summary built from the responses. The
 * constructor reads the arguments that createArguments writes, except for the top comment uuid,
 * which passes through a companion field and is taken once. getPageData sends each API response
 * through parseResponse, which merges the received stories into a shared map and rebuilds the
 * summary on the first page.
 */
package com.velvoto.crucio.ui.story.storycomment

import android.os.Bundle
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.StoryApi
import comment.CommentListItem
import app.discuss.StoryItem
import feed.ResponseCache
import feed3.XStoryFeed
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PageComposite
import xstory.XStory

class StoryCommentPageRepository(
    bundle: Bundle
) : ResponseCache<XStoryFeed>() {
    /**
     * A missing uuid fails construction with IllegalArgumentException instead of loading an empty
     * story.
     */
    val storyUuid: String = bundle.getString("bundle_uuid") ?: throw IllegalArgumentException("illegal storyUuid")
    val isFromStory: Boolean = bundle.getBoolean("bundle_from_story", false)
    /**
     * Synchronized because parseResponse runs on worker threads; it gathers stories across pages,
     * and a later page replaces any entry with the same uuid.
     */
    private val storyMap: MutableMap<String, XStory> = Collections.synchronizedMap(HashMap())
    /**
     * A missing or unparsable bundle_story leaves this null, so the first parsed page builds it.
     */
    var storyComposite: StoryItem? = try {
        JSON.parseObject(bundle.getString("bundle_story"), StoryItem::class.java)
    } catch (e: Exception) {
        null
    }
        private set

    // Returns the top comment uuid handed over by createArguments and clears it, so it is read only once.
    fun consumePendingTopCommentUuid(): String? {
        return pendingTopCommentUuid.also {
            pendingTopCommentUuid = null
        }
    }

    suspend fun getPageData(cursor: String?): Flow<PageComposite<List<CommentListItem>>> {
        return StoryApi.storyComments(storyUuid, cursor).map { response ->
            parseResponse(response, cursor)
        }
    }

    @WorkerThread
    override fun parseResponse(response: XStoryFeed, cursor: String?): PageComposite<List<CommentListItem>> {
        val pagingComposite = super.toPagingResult(response, cursor)

        storyMap.putAll(response.xStories.associateBy { it.uuid })
        // Rebuilt on the first page or while still absent; later pages keep the existing summary
        // even though storyMap keeps growing.
        if (cursor == null || storyComposite == null) {
            storyComposite = StoryItem.create(
                storyUuid,
                stories,
                storyMap,
                collections,
                users
            )
        }

        return pagingComposite
    }

    companion object {
        /**
         * Shared by all instances: each createArguments call overwrites it, so the next consume
         * returns only the value from the latest call.
         */
        private var pendingTopCommentUuid: String? = null

        fun createArguments(
            storyUuid: String,
            storyComposite: StoryItem?,
            fromTopCommentUuid: String?,
            enterFromStory: Boolean
        ): Bundle {
            return Bundle().apply {
                putString("bundle_uuid", storyUuid)
                putBoolean("bundle_from_story", enterFromStory)

                if (storyComposite != null) {
                    putString("bundle_story", JSON.toJSONString(storyComposite))
                }

                pendingTopCommentUuid = fromTopCommentUuid
            }
        }
    }
}
