/*
 * Inserts a new comment into the adapter's pages list, directly below the LatestTitle header. It
 * records where the insertion happened in normalStartPosition and returns the same list, which it
 * changes in place.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentComposite
import app.comment.CommentState
import app.comment.CommentState.Comment
import app.comment.CommentState.LatestTitle
import kotlin.jvm.internal.Ref

internal fun DialogCommentPageAdapter.addNewComment(normalStartPosition: Ref.IntRef, commentComposite: CommentComposite): MutableList<CommentState> {
    val items = pages
    val index: Int
    // On an empty list, the header goes to 0 and the comment to 1. The recorded index is 0, the
    // header's own position.
    if (items.isEmpty()) {
        items.add(LatestTitle)
        index = 0
        items.add(Comment(commentComposite))
    } else {
        // If LatestTitle is missing, it is appended first, so the new comment goes right after it.
        if (!items.contains(LatestTitle)) items.add(LatestTitle)
        // Example: [HotTitle, c1, LatestTitle, c2] gives index 3. The new comment lands at 3 and
        // c2 shifts to 4.
        index = items.indexOf(LatestTitle) + 1
        items.add(index, Comment(commentComposite))
    }
    normalStartPosition.element = index

    return items
}
