/*
 * Sets the UI to loading, then runs fetchAll on the IO dispatcher and hands each state to
 * FetchResultCollector. A failure becomes an error state whose flag is true only when no chat list
 * is held yet.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.UiState

@Suppress("DEPRECATION")
suspend fun AiChatGroupDetailViewModel.loadFullData() {
    uiState.value = UiState.Loading
    stateHolder.fetchAll()
        .flowOn(Dispatchers.IO)
        .catch { error ->
            uiState.value = UiState.Error(
                currentChatList == null,
                ApiErrorHandler.getErrorMessageFrom(error)
            )
        }
        .collect(FetchResultCollector(this))
}
