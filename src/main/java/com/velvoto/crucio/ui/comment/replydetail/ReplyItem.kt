/*
 * Defines the two row types of the reply list: one title row shown above the first page of
 * replies, and one row for each reply composite.
 */
package com.velvoto.crucio.ui.comment.replydetail

import comment.CommentComposite
import app.user.UserProfile

sealed class ReplyItem {
    object LatestTitleItem : ReplyItem() {
        override fun toString() = "LatestTitle"

        override fun hashCode() = -253106305
    }

    data class CommentItem(val commentComposite: CommentComposite) : ReplyItem() {
        fun isVisibleTo(users: Map<String, UserProfile?>) = commentComposite.refreshUsers(users)

        override fun toString() = "Comment(commentComposite=$commentComposite)"
    }
}
