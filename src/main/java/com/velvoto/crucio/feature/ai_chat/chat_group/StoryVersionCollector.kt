/*
 * Takes each synced detail state, records a message cursor from its last chat, and publishes the
 * state into the view model's detail data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatGroupDetailState
import unnamed.ChatActionState

class StoryVersionCollector(
    private val viewModel: AiChatGroupDetailViewModel
) : FlowCollector<AiChatGroupDetailState?> {
    override suspend fun emit(value: AiChatGroupDetailState?) {
        // Null states are dropped, and both the cursor and the detail data stay unchanged.
        value ?: return

        // If chats is null or empty, chatAction is null and the cursor gets a null key.
        val chatAction = value.chats?.lastOrNull()
        viewModel.lastMessageCursor = ChatActionState.ChatActionWithMessage(chatAction?.key)
        viewModel.detailData.update {
            value
        }
    }
}
