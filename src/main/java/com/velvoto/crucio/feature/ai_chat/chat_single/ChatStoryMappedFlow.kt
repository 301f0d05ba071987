/*
 * Exposes single-chat detail states as a lazily collected stream of character models.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.AiChatCharacterModel

// Passes every value of the source flow through ChatStoryCollector.
class ChatStoryMappedFlow(private val source: Flow<AiChatSingleDetailState>) : Flow<AiChatCharacterModel> {
    override suspend fun collect(collector: FlowCollector<AiChatCharacterModel>) {
        // Each collect call starts a fresh source collection and suspends until it ends.
        source.collect(ChatStoryCollector(collector))
    }
}
