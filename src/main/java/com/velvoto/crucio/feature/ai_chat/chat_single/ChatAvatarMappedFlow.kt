/*
 * Wraps a stream of single-chat detail states as a stream of characters, collected lazily.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.AiCharacter

// Passes every value of the source flow through ChatAvatarCollector.
class ChatAvatarMappedFlow(private val source: Flow<AiChatSingleDetailState>) : Flow<AiCharacter> {
    override suspend fun collect(collector: FlowCollector<AiCharacter>) {
        // Each collect call starts a fresh collection of the source.
        source.collect(ChatAvatarCollector(collector))
    }
}
