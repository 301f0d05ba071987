/*
 * Loads all chat data for the single-chat screen into the view model: the UI goes to loading, the
 * loader's flow runs on the IO dispatcher, and each emission sets content, chooses a chat action
 * and then publishes the data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.ChatActionState

internal suspend fun fetchFullData(viewModel: AiChatSingleDetailViewModel) {
    viewModel.uiState.setValue(UiState.Loading)
    viewModel.storyLoader.fetchAll()
        .flowOn(Dispatchers.IO)
        .catch { throwable ->
            viewModel.uiState.setValue(UiState.Error(viewModel.contentState.getValue() == null, ApiErrorHandler.getErrorMessageFrom(throwable)))
        }
        .collect { data ->
            viewModel.uiState.setValue(UiState.Content(false))
            // No story yet or a deleted character: no action; more than one chat: continue from the last one
            viewModel.chatAction = when {
                data.storyModel == null -> ChatActionState.ChatActionNone
                // Checked before the deleted test, so a deleted character with two or more chats
                // still continues from the last chat.
                !data.chats.isNullOrEmpty() && data.chats.size > 1 -> ChatActionState.ChatActionWithMessage(data.chats.lastOrNull()?.getKey())
                data.characterModel.extra.isDeleted() -> ChatActionState.ChatActionNone
                else -> null
            }
            viewModel.chatState.setValue(data)
        }
}
