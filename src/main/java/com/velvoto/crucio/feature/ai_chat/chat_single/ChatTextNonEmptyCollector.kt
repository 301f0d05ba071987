/*
 * Emits true downstream when the send bar holds something to send: input text that is non-empty
 * after trimming, or any image. Whitespace-only text with no image gives false.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

class ChatTextNonEmptyCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatSingleUIViewModel.SendbarState> {
    override suspend fun emit(value: AiChatSingleUIViewModel.SendbarState) {
        val text = value.inputText.trim()
        downstream.emit(text.isNotEmpty() || value.inputImage != null)
    }
}
