/*
 * Passes each like result from a comment-like request to the comment view model, together with the
 * uuid of the comment it belongs to.
 */
package com.velvoto.crucio.ui.discuss.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult

class LikeCommentCollector(
    private val fragment: DiscussDetailPageFragment,
    private val commentUuid: String
) : FlowCollector<LikeResult> {

    override suspend fun emit(value: LikeResult) {
        fragment.commentViewModel.applyLikeResult(value, commentUuid)
    }
}
