/*
 * Loads a page of comments on a dialog and turns it into comment rows. getPageData asks DialogApi
 * for the page of dialogUuid and type at the given cursor, and maps each response through
 * processData, which hands a converted CommentList to the inherited processing. On the first page,
 * where the key is null, it also resolves the current dialog, then its story, then that story's
 * collection, from the lookup tables sent with the page. createArguments builds the Bundle that
 * the constructor reads.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import android.os.Bundle
import app.comment.CommentState
import app.model.page.StringCursorPage
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import com.velvoto.crucio.ui.story.comment.CommentAdLoader
import com.velvoto.crucio.ui.story.comment.CommentPageRepository
import feed3.Comment
import feed3.CommentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PageComposite
import unnamed.CollectionBean
import unnamed.CommentBean
import unnamed.DialogBean
import unnamed.DialogCommentPageResponse
import unnamed.JsonHolder
import unnamed.PageBean
import unnamed.StoryBean
import unnamed.Logger2 as Exceptions
import java.util.Collections

class DialogCommentPageRepository(
    bundle: Bundle,
    config: CommentAdLoader
) : CommentPageRepository<CommentList>(config) {
    val type: String = bundle.getString("bundle_type") ?: "comment"
    val dialogUuid: String = bundle.getString("bundle_dialog_uuid") ?: ""

    var dialog: DialogBean? = null
        private set
    private var story: StoryBean? = null
    private var collection: CollectionBean? = null
    /**
     * Keyed by uuid and filled from each first page with putAll; nothing here removes entries, so
     * a later first page adds to or overwrites them.
     */
    private val stories = Collections.synchronizedMap(hashMapOf<String, StoryBean>())
    private val collections = Collections.synchronizedMap(hashMapOf<String, CollectionBean>())

    internal suspend fun getPageData(pageKey: String?): Flow<PageComposite<List<CommentState>>?> {
        val flow = DialogApi.commentsPage(dialogUuid, type, pageKey)
        return flow.map { processData(it, pageKey) }
    }

    internal suspend fun processData(data: DialogCommentPageResponse, pageKey: String?): PageComposite<List<CommentState>>? {
        val result = super.processData(data.toCommentList(), pageKey)

        // First page: resolve the dialog with its story and collection
        if (pageKey == null) {
            // Filled before the dialog checks, so these tables keep the new entries even when the
            // page is rejected below.
            stories.putAll(data.stories.associateByTo(linkedMapOf()) { it.uuid })
            collections.putAll(data.collections.associateByTo(linkedMapOf()) { it.uuid })

            // When two dialogs share a uuid, associateByTo keeps the last one, and that is the one
            // looked up by currentDialogUuid.
            val dd = linkedMapOf<String, DialogBean>().apply {
                data.dialogs.associateByTo(this) { it.uuid }
            }[data.currentDialogUuid]

            if (dd == null) {
                Exceptions.report("Dialog Null")
                // Returning null drops the comments already built in result, not just the header
                // data.
                return null
            }

            val ds = stories[dd.storyUuid]
            if (ds == null) {
                Exceptions.report("Story Null")
                return null
            }

            val dc = collections[ds.collectionUuid]
            if (dc == null) {
                Exceptions.report("Collection Null")
                return null
            }

            // The three fields are set only after all three lookups succeed, so dialog never
            // points at a dialog whose story or collection was missing.
            dialog = dd
            story = ds
            collection = dc
        }

        return result
    }

    /**
     * The page in the shape the comment rows are built from (feed3.CommentList): the same server keys
     * (comment_uuids / hot_comment_uuids, comments, users, user_fans_badges), so each bean is carried
     * over as UserBean.toUserProfile does.
     */
    private fun DialogCommentPageResponse.toCommentList(): CommentList = CommentList().also { list ->
        list.commentUuids = latestPage.toCursorPage()
        list.hotCommentUuids = hotPage.toCursorPage()
        list.comments = comments.map {
            JSON.parseObject(JsonHolder.json.encodeToString(CommentBean.serializer(), it), Comment::class.java)
        }
        list.users = users.map { it.toUserProfile() }
        list.userFansBadges = userFansBadgeMap
    }

    private fun PageBean.toCursorPage(): StringCursorPage = StringCursorPage().also {
        it.list = list
        it.cursor = cursor
        it.hasMore = hasMore
    }

    companion object {
        /**
         * Writes the two keys the constructor reads back into dialogUuid and type.
         */
        fun createArguments(dialogUuid: String, type: String): Bundle {
            return Bundle().apply {
                putString("bundle_dialog_uuid", dialogUuid)
                putString("bundle_type", type)
            }
        }
    }
}
