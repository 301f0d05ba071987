/*
 * Copies the adapter's items, drops every comment whose bean uuid matches, and signals any removal
 * through the shared flag.
 */
package com.velvoto.crucio.ui.comment.adapter.detail

import com.velvoto.crucio.ui.comment.replydetail.ReplyItem
import kotlin.jvm.internal.Ref

internal fun removeCommentItems(
    adapter: CommentReplyDetailPageAdapter,
    commentUuid: String,
    changed: Ref.BooleanRef,
): MutableList<ReplyItem> {
    val items = adapter.copyItems()
    items.removeAll { item ->
        if (item is ReplyItem.CommentItem && item.commentComposite.comment.bean.uuid == commentUuid) {
            changed.element = true
            true
        } else {
            false
        }
    }

    // Drop the title item when no comment follows it any more
    if (changed.element) {
        val index = items.indexOf(ReplyItem.LatestTitleItem)
        // This holds only when the title is the last item, e.g. index 4 of five; the flag is never
        // reset here.
        if (index != -1 && index >= items.lastIndex) {
            items.remove(ReplyItem.LatestTitleItem)
        }
    }
    return items
}
