/*
 * Passes each like result for a comment to the comment adapter, along with the comment uuid given
 * at construction.
 */
package com.velvoto.crucio.ui.moment.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult

class LikeCommentCollector(
    val fragment: MomentDetailPageFragment,
    val commentUuid: String
) : FlowCollector<LikeResult> {

    override suspend fun emit(value: LikeResult) {
        fragment.commentAdapter.onLikeCommentResult(value, commentUuid)
    }
}
