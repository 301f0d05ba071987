/*
 * Applies each fetched group detail state to the view model. It cancels any history sync, clears
 * pending transactions, shows content, records a message cursor and finally publishes the state as
 * detail data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState
import unnamed.ChatActionState
import unnamed.UiState

class FetchResultCollector(
    private val viewModel: AiChatGroupDetailViewModel
) : FlowCollector<AiChatGroupDetailState> {

    override suspend fun emit(value: AiChatGroupDetailState) {
            viewModel.historySyncJob?.cancel()
            viewModel.pendingTransactions.value = emptyList()
            viewModel.uiState.value = UiState.Content(false)

            val initial = value
            val items = initial.chats
            // A cursor is kept only when there are at least two chats, and it points at the last
            // chat's key; zero or one chat leaves it null.
            viewModel.lastMessageCursor = if (!items.isNullOrEmpty() && items.size > 1) {
                val last = items.lastOrNull()
                ChatActionState.ChatActionWithMessage(last?.key)
            } else {
                null
            }
            viewModel.detailData.value = initial
        
    }
}
