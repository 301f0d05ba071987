/*
 * Adapts a flow of API comment counts into page-model counts by wrapping each downstream collector
 * in a mapping collector.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page


import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import feed3.CommentCounts
import unnamed.DialogCommentCounts

class RemoveCommentFlowMapper(
    private val flow: Flow<CommentCounts>
) : Flow<DialogCommentCounts> {
    /**
     * Each collect call collects the source flow anew.
     */
    override suspend fun collect(collector: FlowCollector<DialogCommentCounts>) {
        flow.collect(RemoveCommentMapCollector(collector))
    }
}
