/*
 * Removes a top-level comment, or a reply held inside its top comment, from the adapter's item
 * list in place, sets changed when something was removed, then drops section titles left with
 * nothing under them.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentListItem
import kotlin.jvm.internal.Ref
import kotlin.math.max

fun CommentTopPageAdapter.removeComment(
    topCommentUuid: String?,
    commentUuid: String,
    changed: Ref.BooleanRef
): MutableList<CommentListItem> {
    val items = this.items
    val iterator = items.iterator()
    // Without a top uuid the comment itself is matched; otherwise its top comment is matched and
    // the reply is sought in its replyComments.
    val targetCommentUuid = if (topCommentUuid.isNullOrEmpty()) commentUuid else topCommentUuid

    while (iterator.hasNext()) {
        val item = iterator.next()
        if (item is CommentListItem.Comment && item.commentComposite.composite.item.data.uuid == targetCommentUuid) {
            if (topCommentUuid.isNullOrEmpty()) {
                // Removing via the iterator keeps the scan valid.
                iterator.remove()
                changed.element = true
            } else {
                val replyComments = item.commentComposite.replyComments
                val index = replyComments.indexOfFirst { it.item.uuid == commentUuid }

                // A missing reply leaves the count and changed as they were.
                if (index >= 0) {
                    val replyCount = item.commentComposite.composite.item.data.replyCount - 1
                    item.commentComposite.composite.item.data.replyCount = max(0, replyCount)

                    replyComments.removeAt(index)
                    changed.element = true
                }
            }
        }
    }

    // 维护不变式：已发生删除后，若仅剩标题且其后无条目，则移除对应标题。
    if (changed.element) {
        val topTitle = CommentListItem.TopTitle
        val hotTitle = CommentListItem.HotTitle
        val latestTitle = CommentListItem.LatestTitle
        val topTitleIndex = items.indexOf(topTitle)
        val hotTitleIndex = items.indexOf(hotTitle)
        val latestTitleIndex = items.indexOf(latestTitle)
        val nextAfterTop = items.getOrNull(topTitleIndex + 1)
        val nextAfterHot = items.getOrNull(hotTitleIndex + 1)

        // A title is empty when it is last or directly followed by another title, e.g. [TopTitle,
        // HotTitle, H] loses TopTitle.
        if (topTitleIndex != -1 && (nextAfterTop == null || nextAfterTop == hotTitle || nextAfterTop == latestTitle)) {
            items.remove(topTitle)
        }
        if (hotTitleIndex != -1 && (nextAfterHot == null || nextAfterHot == latestTitle)) {
            items.remove(hotTitle)
        }
        // Indices are re-read because earlier removals shift them; a latest title at or past the
        // last index has nothing after it.
        if (latestTitleIndex != -1 && items.indexOf(latestTitle) >= items.lastIndex) {
            items.remove(latestTitle)
        }
    }

    return items
}
