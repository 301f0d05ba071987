/*
 * Reports a flow failure through the view model, then emits the AiCharacter given at construction
 * on likeEvents, in that order.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter
import unnamed.AiCharacter2

internal class LikeErrorHandler(
    private val model: AiChatDetailViewModel,
    private val character: AiCharacter
) {
    suspend operator fun invoke(collector: FlowCollector<AiCharacter2>, e: Throwable) {
        model.handleError(e)
        model.likeEvents.emit(character)
    }
}
