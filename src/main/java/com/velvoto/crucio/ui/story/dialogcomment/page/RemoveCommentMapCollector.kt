package com.velvoto.crucio.ui.story.dialogcomment.page


import kotlinx.coroutines.flow.FlowCollector
import feed3.CommentCounts
import unnamed.DialogCommentCounts

// Copies each API result into the page model and passes it downstream.
class RemoveCommentMapCollector<T>(
    private val collector: FlowCollector<DialogCommentCounts>
) : FlowCollector<T> {
    /**
     * The cast throws ClassCastException for any value that is not a response CommentCounts, so
     * only wrap a flow of that type.
     */
    override suspend fun emit(value: T) {
        value as CommentCounts
        // Fields are copied by position, first to first, second to second, third to third.
        collector.emit(DialogCommentCounts(value.commentCount, value.audioCommentCount, value.videoCommentCount))
    }
}
