/*
 * Inserts a new comment right under the latest title, mutating and returning the adapter's item
 * list.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentComposite
import comment.CommentListItem
import kotlin.jvm.internal.Ref

fun DialogCommentPageAdapter.addNewComment(normalStartPosition: Ref.IntRef, commentComposite: CommentComposite): List<CommentListItem> {
    return items.apply {
        // Empty list: title then comment, ref gets 0; otherwise ref gets the inserted comment's
        // index.
        normalStartPosition.element = if (isEmpty()) {
            add(CommentListItem.LatestTitle)
            add(CommentListItem.Comment(commentComposite))
            0
        } else {
            val index = indexOf(CommentListItem.LatestTitle)
            add(index + 1, CommentListItem.Comment(commentComposite))
            index + 1
        }
    }
}
