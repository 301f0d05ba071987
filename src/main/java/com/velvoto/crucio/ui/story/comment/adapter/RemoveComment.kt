/*
 * Deletes every comment with the given uuid from the adapter's items, prunes section titles that
 * end up empty, and returns the mutated list.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import comment.CommentListItem

fun DialogCommentPageAdapter.removeComment(commentUuid: String): List<CommentListItem> {
    return items.apply {
        var removed = false
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is CommentListItem.Comment && item.commentComposite.comment.uuid == commentUuid) {
                iterator.remove()
                removed = true
            }
        }

        if (removed) {
            // Drop section titles that no longer have comments below them
            val hotTitleIndex = indexOf(CommentListItem.HotTitle)
            val latestTitleIndex = indexOf(CommentListItem.LatestTitle)

            if (hotTitleIndex != -1) {
                val nextItem = getOrNull(hotTitleIndex + 1)
                if (nextItem == null || nextItem == CommentListItem.LatestTitle) {
                    remove(CommentListItem.HotTitle)
                }
            }

            if (latestTitleIndex != -1) {
                // The index is looked up again because removing HotTitle may have shifted
                // LatestTitle by one; the title goes when it is the last item.
                if (indexOf(CommentListItem.LatestTitle) >= lastIndex) {
                    remove(CommentListItem.LatestTitle)
                }
            }

            // Reports hot-title presence, hasMore and the new itemCount; skipped when listener or
            // its callback is null.
            listener?.callback?.invoke(hasHotTitle, hasMore, itemCount)
        }
    }
}
