/*
 * Removes every comment row with the given uuid from the current item list and sets the ref when
 * anything was removed, then drops the footer if no rows remain after it.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem
import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.CommentItem
import com.velvoto.crucio.ui.comment.replydetail.ReplyDetailItem.FooterItem
import kotlin.jvm.internal.Ref

fun CommentReplyDetailPageAdapter.removeComment(commentUuid: String, changed: Ref.BooleanRef): MutableList<ReplyDetailItem> {
    val allItems = currentItemList()
    val iterator = allItems.iterator()
    // Removing through the iterator deletes entries in place while walking the list, and every
    // match is removed, not just the first.
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (item is CommentItem && item.comment.comment.comment.uuid == commentUuid) {
            iterator.remove()
            changed.element = true
        }
    }

    if (changed.element) {
        val index = allItems.indexOf(FooterItem)
        if (index != -1) {
            // 其后已无评论时移除
            if (allItems.lastIndex <= index) {
                allItems.remove(FooterItem)
            }
        }
    }

    return allItems
}
