/*
 * Passes the characterModel of each detail state to the wrapped collector, one emission per
 * incoming state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatCharacterModel
import unnamed.AiChatSingleDetailState

class ChatStoryCollector(
    val downstream: FlowCollector<AiChatCharacterModel>
) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(value: AiChatSingleDetailState) {
        downstream.emit(value.characterModel)
    }
}
