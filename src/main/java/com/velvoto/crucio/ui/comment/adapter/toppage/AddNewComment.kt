/*
 * Inserts a new comment into the adapter's item list in place and returns that list; only
 * top-level inserts set normalStartPosition.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentComposite
import comment.CommentItemModel
import comment.CommentListItem
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Adds a new comment; a reply only updates the replies of its parent comment.
 */
fun CommentTopPageAdapter.addNewComment(
    commentComposite: CommentComposite,
    normalStartPosition: Ref.IntRef
): MutableList<CommentListItem> {
    val items = this.items
    // An empty list gets the latest title then the comment, reporting position 0.
    if (items.isEmpty()) {
        items.add(CommentListItem.LatestTitle)
        items.add(CommentListItem.Comment(CommentItemModel(commentComposite)))

        normalStartPosition.element = 0
        return items
    }
    val parentCommentUuid = commentComposite.item.content

    // 判断当前是否是二级评论
    // 如果是二级评论，更新回复列表和回复数
    if (!parentCommentUuid.isNullOrEmpty()) {
        // Every entry whose uuid equals the parent uuid gets its reply count raised and the reply
        // prepended; normalStartPosition is left unchanged.
        items.forEach {
            if (it is CommentListItem.Comment && it.commentComposite.composite.item.uuid == parentCommentUuid) {
                val replyCount = it.commentComposite.composite.item.data.replyCount + 1
                it.commentComposite.composite.item.data.replyCount = max(0, replyCount)

                it.commentComposite.updateReplies(commentComposite, 0)
            }
        }
        return items
    }

    // 其余情况，当前是一级评论，插入到列表最新的第一个
    val latestTitleIndex = items.indexOf(CommentListItem.LatestTitle) + 1
    // Without a latest title, indexOf gives -1, so the comment goes to index 0; with [TopTitle, A,
    // LatestTitle, B] it goes to index 3.
    items.add(latestTitleIndex, CommentListItem.Comment(CommentItemModel(commentComposite)))

    normalStartPosition.element = latestTitleIndex
    return items
}
