/*
 * Removes every Comment whose primary uuid matches from pages. It then drops any section header
 * left without comments and tells the footer listener the new state.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import app.comment.CommentState
import app.comment.CommentState.Comment
import app.comment.CommentState.HotTitle
import app.comment.CommentState.LatestTitle

internal fun DialogCommentPageAdapter.removeComment(commentUuid: String): MutableList<CommentState> {
    // remove
    var isRemoved = false
    val items = pages
    // The explicit iterator allows removal while looping. The loop does not stop at the first
    // match, so duplicates are removed too.
    val iterator = items.iterator()
    while (iterator.hasNext()) {
        val commentState = iterator.next()
        if (commentState is Comment) {
            val commentUuid0 = commentState.commentComposite.primaryRef.uuid
            if (commentUuid == commentUuid0) {
                iterator.remove()
                isRemoved = true
            }
        }
    }

    if (isRemoved) {
        // title
        val hotTitlePosition = items.indexOf(HotTitle)
        val latestTitlePosition = items.indexOf(LatestTitle)
        // The hot section counts as empty when nothing follows HotTitle or LatestTitle follows it
        // directly. For example, [HotTitle, LatestTitle, c] loses HotTitle.
        val hasHotComment = items.getOrNull(hotTitlePosition + 1).let { it != null && it != LatestTitle }
        // Latest comments are taken to run from LatestTitle to the end of the list. Both positions
        // are read before either header is removed.
        val hasLatestComment = items.lastIndex > latestTitlePosition
        if (hotTitlePosition != -1 && !hasHotComment) {
            // 删除热评标题
            items.remove(HotTitle)
        }
        if (latestTitlePosition != -1 && !hasLatestComment) {
            // 删除最新标题
            items.remove(LatestTitle)
        }

        // Only fires after a real removal, with the size and emptiness measured after headers are
        // cleaned up.
        listener?.footerUpdateListener?.invoke(hasMore, items.isEmpty(), items.size)
    }

    return items
}
