/*
 * Copies the liked flag and like count from likeBean onto every Comment in pages whose primary
 * uuid matches. It returns their positions so the caller can refresh just those rows.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentState.Comment
import app.dto.LikeDto

internal fun DialogCommentPageAdapter.updateLikePositions(commentUuid: String, likeBean: LikeDto): Set<Int> {
    val likePositions = mutableListOf<Int>()
    pages.forEachIndexed { index, commentState ->
        if (commentState is Comment) {
            val commentUuid0 = commentState.commentComposite.primaryRef.uuid
            if (commentUuid0 == commentUuid) {
                likePositions.add(index)
                // The primaryRef object is changed in place rather than replaced with a new
                // Comment.
                commentState.commentComposite.primaryRef.liked = likeBean.liked
                commentState.commentComposite.primaryRef.likeCount = likeBean.likeCount
            }
        }
    }

    // Returns an empty set when no comment matches.
    return likePositions.toSet()
}
