/*
 * Collects the indices in currentItems of Comment entries whose matchUsers check hits the given
 * profiles; entries of other kinds never appear in the result.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentListItem
import app.user.UserProfile

/**
 * 从更新事件中，检查是否需要更新列表
 * @return 返回命中的 position 集合
 */
fun CommentTopPageAdapter.checkUserUpdate(
    users: Map<String, UserProfile>
): Set<Int> {
    val changedPosition = mutableSetOf<Int>()
    for ((index, listItem) in currentItems.withIndex()) {
        if (listItem is CommentListItem.Comment && listItem.matchUsers(users)) {
            changedPosition.add(index)
        }
    }
    return changedPosition
}
