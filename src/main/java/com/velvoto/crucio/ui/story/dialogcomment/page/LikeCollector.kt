package com.velvoto.crucio.ui.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment

/**
 * Binds each like result to the comment it was sent for, since the result alone is applied with
 * this uuid.
 */
class LikeCollector(private val fragment: DialogCommentPageFragment, private val commentUuid: String) : FlowCollector<LikeResult> {
    override suspend fun emit(value: LikeResult) {
        // The current page applies a like through its adapter, as the LikeDto row bean.
        fragment.adapterOf().updateLike(app.dto.LikeDto().apply { liked = value.liked; likeCount = value.likeCount }, commentUuid)
    }
}
