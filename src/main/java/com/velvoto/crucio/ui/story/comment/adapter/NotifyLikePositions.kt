/*
 * Copies a like state onto every comment in pages with the given uuid and returns their indices so
 * only those rows are refreshed.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentState as CommentListItem
import unnamed.LikeBean

internal fun DialogCommentPageAdapter.notifyLikePositions(commentUuid: String, likeBean: LikeBean): Set<Int> {
    val updatePositions = mutableListOf<Int>()
    pages.forEachIndexed { index, item ->
        if (item is CommentListItem.Comment) {
            if (item.commentComposite.comment.uuid == commentUuid) {
                // Mutates the comment object in place; no new list item is built.
                item.commentComposite.comment.liked = likeBean.liked
                item.commentComposite.comment.likeCount = likeBean.likeCount
                updatePositions.add(index)
            }
        }
    }

    return updatePositions.toSet()
}
