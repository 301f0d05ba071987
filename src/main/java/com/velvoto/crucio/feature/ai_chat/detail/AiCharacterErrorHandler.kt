/*
 * On a failed AiCharacter2 flow, only prints the stack trace; it emits nothing and leaves the
 * state unchanged.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter2

internal class AiCharacterErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<AiCharacter2>, e: Throwable) {
        e.printStackTrace()
    }
}
