/*
 * Forwards each comment state carried by a CommentInput into the fragment's state view model
 * flows; an input whose payload is null emits nothing.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import com.velvoto.crucio.ui.commentinput.CommentInput
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment

class CommentStateCollector(private val fragment: DialogCommentPageFragment) : FlowCollector<CommentInput> {
    override suspend fun emit(value: CommentInput) {
        value.payload?.let { commentState ->
            fragment.stateViewModel.countResetFlow.emit(0)
            // Emitted after the count reset of zero and before the composite, so each payload
            // reaches the three flows in that order.
            fragment.stateViewModel.commentCountsFlow.emit(commentState.commentCounts)
            fragment.stateViewModel.commentCompositeFlow.emit(commentState.commentComposite)
        }
    }
}
