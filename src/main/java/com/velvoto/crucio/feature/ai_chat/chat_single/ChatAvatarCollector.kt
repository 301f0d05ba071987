/*
 * Adapts a flow of detail states into a flow of characters by forwarding each state's
 * characterModel.character downstream.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.AiCharacter

class ChatAvatarCollector(
    val downstream: FlowCollector<AiCharacter>
) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(value: AiChatSingleDetailState) {
        downstream.emit(value.characterModel.character)
    }
}
