/*
 * Returns the positions in dataList of comment rows whose hasUserUpdate reports true for the given
 * profiles; other row types are skipped.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import comment.CommentListItem
import app.user.UserProfile

fun DialogCommentPageAdapter.checkUserUpdate(users: Map<String, UserProfile>): Set<Int> {
    return buildSet {
        dataList.forEachIndexed { index, commentListItem ->
            val changed = (commentListItem as? CommentListItem.Comment)?.hasUserUpdate(users) == true
            if (changed) {
                add(index)
            }
        }
    }
}
