/*
 * Loads pages of comments for one dialog and, on the first page, resolves that dialog together
 * with its story and collection from lookup lists in the response. getPageData requests a page and
 * maps each emitted response through processData, which hands comment handling to the base class.
 * The constructor reads the Bundle keys that createArguments writes.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import android.os.Bundle
import comment.CommentListItem
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.ui.story.comment.CommentAdLoader
import com.velvoto.crucio.ui.story.comment.CommentPageRepository
import story.StoryFragment
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import app.comment.DialogCommentsResponse
import app.story.Story
import unnamed.StoryCollection

class DialogCommentPageRepository(bundle: Bundle, commentAdLoader: CommentAdLoader) : CommentPageRepository<DialogCommentsResponse>(commentAdLoader) {
    /**
     * Falls back to "comment" when the Bundle has no type.
     */
    var type: String = bundle.getString("bundle_type") ?: "comment"
        private set
    var dialogUuid: String = bundle.getString("bundle_dialog_uuid") ?: ""
        private set

    var dialog: StoryFragment? = null
        private set
    private var story: Story? = null
    private var collection: StoryCollection? = null

    /**
     * Lookups build up across first-page loads; nothing removes entries, and putAll replaces an
     * entry with the same uuid.
     */
    private val storyMap: MutableMap<String, Story> = Collections.synchronizedMap(HashMap())
    private val collectionMap: MutableMap<String, StoryCollection> = Collections.synchronizedMap(HashMap())

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<CommentListItem>>> {
        return DialogApi.commentsPage(dialogUuid, type, cursor)
            .map { processData(it, cursor) }
    }

    override suspend fun processData(response: DialogCommentsResponse, cursor: String?): PageResult<List<CommentListItem>> {
        // Base processing runs first, so if a lookup below throws, the processed page is lost.
        val pageResult = super.processCommentData(response, cursor)
        // Only the first page carries the dialog, story and collection lookups.
        if (cursor == null) {
            storyMap.putAll(response.stories.associateBy { it.uuid })
            collectionMap.putAll(response.collections.associateBy { it.uuid })

            // associateBy keeps the last dialog when uuids repeat; a current uuid missing from the
            // list throws.
            val currentDialog = response.dialogs.associateBy { it.uuid }[response.currentDialogUuid]
                ?: throw NullPointerException("Dialog Null")

            val currentStory =
                storyMap[currentDialog.storyUuid] ?: throw NullPointerException("Story Null")

            val currentCollection =
                collectionMap[currentStory.collectionUuid] ?: throw NullPointerException("Collection Null")

            // Fields change only after all three lookups succeed, so a failed load keeps the
            // previous values.
            dialog = currentDialog
            story = currentStory
            collection = currentCollection
        }
        return pageResult
    }

    companion object {
        /**
         * These keys must match the ones the constructor reads.
         */
        fun createArguments(dialogUuid: String, type: String): Bundle {
            return Bundle().apply {
                putString("bundle_dialog_uuid", dialogUuid)
                putString("bundle_type", type)
            }
        }
    }
}
