/*
 * Writes the liked state and count from the like bean into every matching comment item in place,
 * and returns their adapter indices.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyItem
import unnamed.LikeBean

internal fun updateLikedPositions(
    adapter: CommentReplyDetailPageAdapter,
    commentUuid: String,
    likeBean: LikeBean,
): Set<Int> {
    return buildSet {
        adapter.items.forEachIndexed { index, item ->
            if (item is ReplyItem.CommentItem && item.commentComposite.comment.uuid == commentUuid) {
                item.commentComposite.comment.bean.apply {
                    liked = likeBean.liked
                    likeCount = likeBean.likeCount
                }
                add(index)
            }
        }
    }
}
