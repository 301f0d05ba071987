/*
 * Adds each emitted ChatMessage to the view model through addChatMessage, one call per emission in
 * arrival order.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessage

class TtsVoiceCollector(private val model: AiChatDetailViewModel) : FlowCollector<ChatMessage> {
    override suspend fun emit(value: ChatMessage) {
        updateTtsVoice(value)
    }

    private suspend fun updateTtsVoice(ttsMessage: ChatMessage) {
        model.addChatMessage(ttsMessage)
    }
}
