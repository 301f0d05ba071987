package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentLikeBean

internal class LikeCommentCollector(
    private val fragment: DialogCommentPageFragment,
    private val commentUuid: String,
) : FlowCollector<MomentLikeBean> {
    override suspend fun emit(value: MomentLikeBean) {
        onLikeResult(value)
    }

    /**
     * The liked state returned by the server is applied only to the comment with this uuid.
     */
    private fun onLikeResult(likeBean: MomentLikeBean) {
        fragment.adapterOf().updateCommentLike(likeBean, commentUuid)
    }
}
