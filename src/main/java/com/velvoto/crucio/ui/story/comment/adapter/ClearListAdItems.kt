/*
 * Removes every comment carrying an ad from pages in place, then drops section titles left with
 * nothing under them, and returns that same list.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentState as CommentListItem

internal fun DialogCommentPageAdapter.clearListAdItems(): MutableList<CommentListItem> {
    return pages.apply {
        var hasRemoved = false
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is CommentListItem.Comment && item.commentComposite.ad != null) {
                iterator.remove()
                hasRemoved = true
            }
        }

        // Title cleanup runs only when an ad was removed, so an unchanged list keeps its titles as
        // they were.
        if (hasRemoved) {
            // Drop section titles that no longer have comments below them
            val hotTitleIndex = indexOf(CommentListItem.HotTitle)
            val latestTitleIndex = indexOf(CommentListItem.LatestTitle)

            if (hotTitleIndex != -1) {
                // HotTitle goes when it is last or directly followed by LatestTitle, meaning no
                // hot comments remain.
                val nextItem = getOrNull(hotTitleIndex + 1)
                if (nextItem == null || nextItem == CommentListItem.LatestTitle) {
                    remove(CommentListItem.HotTitle)
                }
            }

            if (latestTitleIndex != -1 && latestTitleIndex >= lastIndex) {
                remove(CommentListItem.LatestTitle)
            }
        }
    }
}
