/*
 * Turns each comment-count bean in a flow into a DialogCommentCounts value and emits it
 * downstream.
 */
package com.velvoto.crucio.feature.story.dialog_comment2.comments

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentCountBean
import unnamed.DialogCommentCounts

class CommentModelMappingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type makes this cast throw.
        value as CommentCountBean
        // Total, audio and video counts are copied in that order.
        val counts = DialogCommentCounts(value.commentCount, value.audioCommentCount, value.videoCommentCount)
        downstream.emit(counts)
    }
}
