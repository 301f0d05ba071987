/*
 * Maps each chat-detail state to the list of chat items to show, so subscribers always receive a
 * non-empty list.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState
import unnamed.ChatItem

/**
 * Transform: chatItems, falling back to a single item built from the AI character
 */
class AiChatDetailViewModelSpecialMap6(
    private val source: Flow<AiChatDetailState>
) : Flow<List<ChatItem>> {
    override suspend fun collect(collector: FlowCollector<List<ChatItem>>) {
        source.collect { state ->
            val chatItems = state.chatItems
            // Null and an empty list are treated alike, both replaced by a single item created
            // from the chat's AI character.
            val value = if (chatItems.isNullOrEmpty()) {
                listOf(ChatItem.create(state.chat().aiCharacter))
            } else {
                chatItems
            }
            collector.emit(value)
        }
    }
}
