/*
 * Catch handler for an avatar submit that clears the message flag and hands the error to
 * postError, emitting nothing downstream.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterBean

internal class AvatarSubmitErrorHandler(
    private val model: AiCharacterUgcViewModel
) : suspend (FlowCollector<AiCharacterBean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AiCharacterBean>, e: Throwable) {
        model.messageState.value = false
        model.postError(e)
    }
}
