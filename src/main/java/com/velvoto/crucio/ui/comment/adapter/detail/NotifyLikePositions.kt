/*
 * Applies a like update to every comment row matching the uuid by setting the liked flag and count
 * in place, and returns the indices of the rows it touched.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.CommentItem
import app.dto.LikeDto

fun CommentReplyDetailPageAdapter.notifyLikePositions(commentUuid: String, likeBean: LikeDto): Set<Int> {
    val likePositions = allItems.mapIndexedNotNull { index, replyDetailItem ->
        when {
            // Every row matching the uuid is updated, not only the first. With no match the result
            // is an empty set.
            replyDetailItem is CommentItem && replyDetailItem.comment.comment.uuid == commentUuid -> {
                replyDetailItem.comment.comment.comment.liked = likeBean.liked
                replyDetailItem.comment.comment.comment.likeCount = likeBean.likeCount
                index
            }
            else -> null
        }
    }.toSet()

    return likePositions
}
