/*
 * Turns each CommentCountBean it receives into a DialogCommentCounts holding the same comment,
 * audio and video counts, and passes it to the wrapped collector.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.comments

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentCountBean
import unnamed.DialogCommentCounts

class ModelMappingCollector(
    private val collector: FlowCollector<DialogCommentCounts>
) : FlowCollector<CommentCountBean> {
    override suspend fun emit(value: CommentCountBean) {
        collector.emit(
            DialogCommentCounts(value.commentCount, value.audioCommentCount, value.videoCommentCount)
        )
    }
}
