/*
 * Adds a newly posted comment to the adapter's current item list and writes the index where it
 * landed into the ref.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem
import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.CommentItem
import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.FooterItem
import comment.CommentComposite
import kotlin.jvm.internal.Ref

fun CommentReplyDetailPageAdapter.addNewCommentItems(normalStartPosition: Ref.IntRef, comment: CommentComposite): MutableList<ReplyDetailItem> {
    val allItems = currentItemList()
    // On an empty list a FooterItem goes in first and the comment at index 1 after it, giving
    // [FooterItem, CommentItem] and a start position of 1. Otherwise the comment is appended at
    // the end.
    if (allItems.isEmpty()) {
        allItems.add(FooterItem)
        allItems.add(1, CommentItem(comment))
    } else {
        allItems.add(CommentItem(comment))
    }

    // 新评论所在的位置
    normalStartPosition.element = allItems.size - 1

    return allItems
}
