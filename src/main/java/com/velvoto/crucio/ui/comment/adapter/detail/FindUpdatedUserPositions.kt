/*
 * Returns the adapter indices of every comment item that isVisibleTo accepts for the given users
 * map.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyItem
import app.user.UserProfile

internal fun findUpdatedUserPositions(
    adapter: CommentReplyDetailPageAdapter,
    users: Map<String, UserProfile>,
): Set<Int> {
    // Indices follow adapter.items order, and non-comment items are skipped.
    return buildSet {
        adapter.items.forEachIndexed { index, item ->
            if (item is ReplyItem.CommentItem && item.isVisibleTo(users)) {
                add(index)
            }
        }
    }
}
