/*
 * Sets authorSays to the given value on Comment entries with the matching uuid and clears it on
 * every other Comment, so false clears it everywhere; mutates and returns the list in place.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentListItem

fun CommentTopPageAdapter.updateAuthorSays(
    commentUuid: String,
    newAuthorSays: Boolean
): MutableList<CommentListItem> {
    val items = this.items
    items.forEach {
        if (it is CommentListItem.Comment) {
            val data = it.commentComposite.composite.item.data

            if (it.commentComposite.composite.item.uuid == commentUuid) {
                data.authorSays = newAuthorSays
            } else {
                data.authorSays = false
            }
        }
    }
    return items
}
