package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

class ChatTextNonEmptyCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatSingleUIViewModel.UiState> {
    override suspend fun emit(value: AiChatSingleUIViewModel.UiState) {
        // Whitespace-only text counts as empty, so the flag is true only for real text or an
        // attached image.
        val text = value.text?.trim().orEmpty()
        downstream.emit(text.isNotEmpty() || value.image != null)
    }
}
