/*
 * Rebuilds the pinned block at the head of the adapter's item list in place: each Comment's sticky
 * flag follows topCommentUuids, matching entries are gathered in that list's order, the old head
 * before the hot or latest title is cut, and TopTitle plus the gathered entries go in front.
 */
package com.velvoto.crucio.ui.comment.adapter.toppage

import comment.CommentListItem

fun CommentTopPageAdapter.updateStickComments(topCommentUuids: List<String>): MutableList<CommentListItem> {
    val originalItems = items
    val stickyItems = if (topCommentUuids.isNullOrEmpty()) {
        originalItems.forEach {
            if (it is CommentListItem.Comment) {
                it.commentComposite.composite.updateSticky(false)
            }
        }
        emptyList()
    } else {
        val stickyItemsMap = mutableMapOf<String, CommentListItem.Comment>()
        originalItems.asSequence()
            .mapNotNull {
                if (it is CommentListItem.Comment) {
                    val commentUuid = it.commentComposite.composite.item.uuid
                    if (topCommentUuids.contains(commentUuid)) {
                        it.commentComposite.composite.updateSticky(true)
                        it
                    } else {
                        it.commentComposite.composite.updateSticky(false)
                        null
                    }
                } else {
                    null
                }
            }
            .forEach {
                val commentUuid = it.commentComposite.composite.item.uuid
                stickyItemsMap[commentUuid] = it
            }

        // Order follows topCommentUuids; uuids without an entry are skipped, and a uuid shared by
        // several entries keeps the last entry scanned.
        topCommentUuids.mapNotNull { stickyItemsMap[it] }
    }

    val hotTitleIndex = originalItems.indexOf(CommentListItem.HotTitle)
    val latestTitleIndex = originalItems.indexOf(CommentListItem.LatestTitle)
    val commentStartIndex = if (hotTitleIndex != -1) {
        hotTitleIndex
    } else if (latestTitleIndex != -1) {
        latestTitleIndex
    } else {
        -1
    }

    // The head before the hot title, else the latest title, holds the old TopTitle and pinned
    // entries; an index of 0 or -1 cuts nothing.
    if (commentStartIndex > 0) {
        originalItems.subList(0, commentStartIndex).clear()
    }
    if (stickyItems.isNotEmpty()) {
        originalItems.addAll(0, stickyItems)
        // Added after the comments so TopTitle lands at index 0.
        originalItems.add(0, CommentListItem.TopTitle)
    }

    return originalItems
}
