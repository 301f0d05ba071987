/*
 * Loads comment-notification pages from UgcApi and turns each response into a page of
 * NotifyComposite items. Each response is first stored in the inherited cache. Every listed uuid
 * is then resolved to a cached Notify, kept only if it is one of four comment types, and joined
 * with its cached author, comment and comment target. Entries whose lookups fail are dropped
 * without error, while cursor and hasMore pass through unchanged.
 */
package com.velvoto.crucio.ui.notify.comment

import com.velvoto.crucio.network.api.UgcApi
import composite.NotifyComposite
import app.content.ContentCache
import factory.CommentCompositeFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import unnamed.StoryComposite
import unnamed.Notify
import unnamed.NotifyPageResponse

class NotifyCommentPageRepository : ContentCache() {
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<NotifyComposite>>> {
        return UgcApi.notifyPage("comment", cursor).map { response ->
            toPageResult(response)
        }
    }

    fun toPageResult(response: NotifyPageResponse): PageResult<List<NotifyComposite>> {
        // Caching comes first, since every lookup below reads inherited maps such as notifies and
        // users.
        cacheResponse(response)

        // For example, three uuids where one has no cached Notify and one has a type not listed
        // below yield a single item, so a page can hold fewer items than the response list.
        val items = response.page.list.asSequence()
            .mapNotNull { findComment(it) }
            .filter { isCommentNotify(it) }
            .mapNotNull { toNotifyItem(it) }
            .toList()

        return PageResult(
            items,
            response.page.cursor,
            response.page.hasMore,
        )
    }

    private fun findComment(uuid: String): Notify? {
        return notifies[uuid]
    }

    private fun isCommentNotify(notify: Notify): Boolean {
        return when (notify.type) {
            "moment_comment_new",
            "story_comment_new",
            "collection_discussion_comment_new",
            "dialog_comment_new",
            -> true

            else -> false
        }
    }

    /**
     * The author is keyed by notify.userUuid and the comment by notify.targetUuid. The final
     * target is keyed by the comment's own targetUuid.
     */
    private fun toNotifyItem(notify: Notify): NotifyComposite? {
        val user = users[notify.userUuid] ?: return null
        val commentInfo = getComment(notify.targetUuid) ?: return null
        return when (notify.type) {
            "moment_comment_new" -> {
                val momentUuid = commentInfo.comment.targetUuid
                val moment = getMoment(momentUuid) ?: return null
                NotifyComposite.ofMoment(notify, user, moment, commentInfo)
            }

            "story_comment_new" -> {
                val multiStory = StoryComposite.create(commentInfo.comment.targetUuid, storiesMap, xStories, collections, users) ?: return null
                NotifyComposite.ofStory(notify, user, multiStory, commentInfo)
            }

            "collection_discussion_comment_new" -> {
                val discuss = CommentCompositeFactory.createDiscuss(commentInfo.comment.targetUuid, discusses, storiesMap, collections, users, collectionRoles) ?: return null
                NotifyComposite.ofDiscuss(notify, user, discuss, commentInfo)
            }

            "dialog_comment_new" -> {
                // Dialogs are built with the same story builder as story comments and differ only
                // in being wrapped by ofDialog.
                val dialog = StoryComposite.create(commentInfo.comment.targetUuid, storiesMap, xStories, collections, users) ?: return null
                NotifyComposite.ofDialog(notify, user, dialog, commentInfo)
            }

            else -> null
        }
    }
}
