/*
 * Copies the like state and count onto every Comment in currentItems whose data uuid matches, and
 * returns their indices as a set.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentListItem
import app.dto.LikeDto

fun CommentTopPageAdapter.notifyLikePositions(
    commentUuid: String,
    likeBean: LikeDto
): Set<Int> {
    val changedPosition = mutableListOf<Int>()
    for ((index, listItem) in currentItems.withIndex()) {
        if (listItem is CommentListItem.Comment && listItem.commentComposite.composite.item.data.uuid == commentUuid) {
            // Entries are changed in place; an empty set means no entry matched.
            listItem.commentComposite.composite.item.data.liked = likeBean.liked
            listItem.commentComposite.composite.item.data.likeCount = likeBean.likeCount
            changedPosition.add(index)
        }
    }
    return changedPosition.toSet()
}
