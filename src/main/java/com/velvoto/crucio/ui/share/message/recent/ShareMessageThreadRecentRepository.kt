/*
 * Turns pages of recent message threads from MessageApi into CommentEntry rows. Each response's
 * threads, messages and users are merged into per-instance caches keyed by uuid. The page's cursor
 * list is then resolved against those caches, building rows in cursor order.
 */
package com.velvoto.crucio.ui.share.message.recent

import unnamed.CommentEntry
import app.paging.common.PageResult
import app.user.UserProfile
import com.velvoto.crucio.network.api.MessageApi
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import message.MessageThreadResponse
import unnamed.MessageBean
import unnamed.MessageThreadBean

class ShareMessageThreadRecentRepository {
    /**
     * These caches grow across pages and are never cleared here, so a later page can resolve a
     * uuid delivered by an earlier one; the synchronized wrappers guard concurrent putAll calls
     * and lookups.
     */
    private val messageThreads = Collections.synchronizedMap(HashMap<String, MessageThreadBean>())
    private val messages = Collections.synchronizedMap(HashMap<String, MessageBean>())
    private val users = Collections.synchronizedMap(HashMap<String, UserProfile>())

    /**
     * Each response the API flow emits becomes one PageResult; start is passed to
     * MessageApi.message unchanged.
     */
    suspend fun getNextPageData(start: Int): Flow<PageResult<List<CommentEntry>>> {
        return MessageApi.message(start).map {
            toPagingData(it)
        }
    }

    private fun toPagingData(response: MessageThreadResponse): PageResult<List<CommentEntry>> {
        messageThreads.putAll(response.messageThreadBeans.associateBy { it.uuid })
        messages.putAll(response.messageBeans.associateBy { it.uuid })
        users.putAll(response.users.associateBy { it.uuid })

        // Cursor uuids with no cached thread are dropped, so a page can hold fewer rows than its
        // cursor list.
        val messageThreadComposites = response.cursor.list.mapNotNull { messageThreads[it] }
        // Only threads whose both users are known are shown
        val finalData = messageThreadComposites.filter {
            it.fromUserUuid in users && it.toUserUuid in users
        }.map {
            // decoration is looked up only for a non-null, non-empty messageUuid; otherwise, or
            // when that message is not cached, it is null.
            CommentEntry(
                messageThread = it,
                author = users[it.fromUserUuid] ?: UserProfile(),
                targetUser = users[it.toUserUuid] ?: UserProfile(),
                decoration = it.messageUuid?.takeIf { uuid -> uuid.isNotEmpty() }?.let { uuid -> messages[uuid] }
            )
        }

        // Paging state comes straight from the response cursor and is not affected by rows dropped
        // above.
        return PageResult(finalData, response.cursor.nextCursor, response.cursor.hasMore)
    }
}
