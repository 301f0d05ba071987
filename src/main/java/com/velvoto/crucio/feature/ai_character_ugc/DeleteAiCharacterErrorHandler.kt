/*
 * Handles a failed delete by setting messageState to false and passing the throwable to the view
 * model's postError, with nothing emitted downstream.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAiCharacterErrorHandler(
    private val model: AiCharacterUgcViewModel
) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        model.messageState.value = false
        model.postError(e)
    }
}
