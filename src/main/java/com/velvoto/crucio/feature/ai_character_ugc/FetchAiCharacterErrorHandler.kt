/*
 * Turns a failed fetch into a message with ApiErrorHandler.getErrorMessage and passes it to the
 * optional onError callback; without a callback the message is never built, and in both cases
 * nothing is emitted downstream.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterResponse

internal class FetchAiCharacterErrorHandler(
    private val onError: ((String) -> Unit)?
) : suspend (FlowCollector<AiCharacterResponse>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<AiCharacterResponse>, e: Throwable) {
        onError?.invoke(ApiErrorHandler.getErrorMessage(e))
    }
}
