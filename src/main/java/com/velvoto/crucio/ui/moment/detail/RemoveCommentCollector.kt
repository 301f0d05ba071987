/*
 * Runs after a comment is removed: it waits for the adapter to drop the comment, reloads the page,
 * then lowers the loaded moment's comment count and refreshes it.
 */
package com.velvoto.crucio.ui.moment.detail

import kotlinx.coroutines.flow.FlowCollector

class RemoveCommentCollector(
    val fragment: MomentDetailPageFragment,
    val commentUuid: String
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.commentAdapter.removeComment(commentUuid).join()
        fragment.pageLoader.reload()
        val momentItem = fragment.repository.getMomentItem()
        if (momentItem != null) {
            val moment = momentItem.moment
            // Decrease the comment count, never going below zero
            val commentCount = moment.commentCount - 1
            // A count of 1 becomes 0, and a count of 0 stays 0 instead of dropping to -1.
            moment.commentCount = if (commentCount <= 0) 0 else commentCount
            fragment.adapter.updateCommentCount(momentItem)
        }
    }
}
