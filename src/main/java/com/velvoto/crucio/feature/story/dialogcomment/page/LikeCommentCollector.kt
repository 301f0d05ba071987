/*
 * Applies each like result to the adapter row of one comment by copying the liked state and like
 * count into a new LikeDto. The comment uuid is fixed at construction, so each instance serves one
 * comment.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import app.dto.LikeDto
import unnamed.LikeBean

internal class LikeCommentCollector(
    private val fragment: DialogCommentPageFragment,
    private val commentUuid: String,
) : FlowCollector<LikeBean> {
    override suspend fun emit(value: LikeBean) {
        onLikeResult(value)
    }

    private fun onLikeResult(likeBean: LikeBean) {
        // The adapter takes the like as its LikeDto row bean.
        fragment.adapterOf().updateLike(LikeDto().apply { liked = likeBean.liked; likeCount = likeBean.likeCount }, commentUuid)
    }
}
