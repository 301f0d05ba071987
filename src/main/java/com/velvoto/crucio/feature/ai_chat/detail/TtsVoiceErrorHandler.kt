/*
 * On a failed ChatMessage flow, sets the view model's TTS voice to null, then passes the error to
 * handleError.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessage

internal class TtsVoiceErrorHandler(private val model: AiChatDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ChatMessage>, e: Throwable) {
        model.setTtsVoice(null)
        model.handleError(e)
    }
}
