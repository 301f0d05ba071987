/*
 * Returns the positions in currentItems of Comment entries whose checkUsers reports a match
 * against the given profile map. Headers and other entries are skipped.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentState.Comment
import app.user.UserProfile

internal fun DialogCommentPageAdapter.checkUserUpdate(users: Map<String, UserProfile>): Set<Int> {
    val set = mutableSetOf<Int>()
    currentItems.forEachIndexed { index, commentState ->
        if (commentState is Comment && commentState.checkUsers(users)) {
            set.add(index)
        }
    }
    return set
}
