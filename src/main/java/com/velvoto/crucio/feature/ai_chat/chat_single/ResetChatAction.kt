package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.Flow
import unnamed.UgcTransactionsResponse

/**
 * Resets the chat of the story through the API and applies the returned transactions.
 */
internal suspend fun AiChatSingleDetailViewModel.resetChatAction(storyUuid: String) {
    // Network work runs on IO; errors go to handleError, so the caller never sees them thrown.
    // The flow decodes each answer as UgcTransactionsResponse (AiChatResponseCollector2).
    (AiChatApi.resetDialogs(storyUuid) as Flow<UgcTransactionsResponse>)
        .flowOn(Dispatchers.IO)
        .catch { throwable -> handleError(throwable) }
        .collect(ResetChatCollector(this))
}
