package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatGroupDetailViewModel.collectChatModel(
    uuid: String,
    onSuccess: () -> Unit
) {
    // Sends the chosen model under the "chat_model" key; failures go only to emitError, and
    // onSuccess runs only after setChatInfo applies the result.
    AiChatGroupDetailRepository.submitSetting(stateHolder.bundleUuid, "chat_model", uuid)
        .flowOn(Dispatchers.IO)
        .catch { e ->
            emitError(e)
        }
        .collect { result ->
            setChatInfo(result)
            onSuccess()
        }
}
