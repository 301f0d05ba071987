/*
 * Collects the positions of comment rows whose hasUserUpdate check reports a change for the given
 * profile map.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.CommentItem
import app.user.UserProfile

fun CommentReplyDetailPageAdapter.checkUserUpdate(users: Map<String, UserProfile>): Set<Int> {
    val needRefreshPositionSet = mutableSetOf<Int>()

    // Only CommentItem rows can appear in the result, and each position is an index into allItems.
    allItems.forEachIndexed { index, replyDetailItem ->
        if (replyDetailItem is CommentItem && replyDetailItem.hasUserUpdate(users)) {
            needRefreshPositionSet.add(index)
        }
    }

    return needRefreshPositionSet
}
