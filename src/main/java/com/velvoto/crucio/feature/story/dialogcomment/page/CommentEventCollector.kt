/*
 * Turns each comment event into dialog view model updates. It first resets the count flow to zero,
 * then emits the payload's count and then its comment, in that order.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommentEvent

internal class CommentEventCollector(private val fragment: DialogCommentPageFragment) :
    FlowCollector<CommentEvent> {
    override suspend fun emit(value: CommentEvent) {
        emitState(value)
    }

    private suspend fun emitState(event: CommentEvent) {
        // Events without a payload are ignored
        val payload = event.payload() ?: return
        fragment.dialogViewModelOf().resetCountFlow().emit(0)
        fragment.dialogViewModelOf().commentCountFlow().emit(payload.count)
        fragment.dialogViewModelOf().commentFlow().emit(payload.comment)
    }
}
