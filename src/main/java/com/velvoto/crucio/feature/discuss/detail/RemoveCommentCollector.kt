/*
 * Handles a successful comment removal by updating the comment list and the discussion's comment
 * count.
 */
package com.velvoto.crucio.feature.discuss.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RemoveCommentCollector(
    private val fragment: DiscussDetailPageFragment,
    private val commentUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Launched on the view lifecycle, so emit returns without waiting here.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.commentAdapter.removeComment(commentUuid).join()
            // Runs only after the comment's removal job has joined.
            fragment.contentStateHelper.update()
        }

        // Decrement the discussion's comment count, never below zero
        fragment.repository.discussionComposite?.let { composite ->
            val newCount = (composite.discussion.commentCount - 1).takeIf { it > 0 } ?: 0
            // A count of 0 yields -1, which takeIf rejects, storing 0.
            composite.discussion.commentCount = newCount
            fragment.detailAdapter.update(composite)
        }
    }
}
