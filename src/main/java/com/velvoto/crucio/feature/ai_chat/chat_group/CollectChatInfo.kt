/*
 * Fetches chat info once from the state holder on the IO dispatcher and merges it into the detail
 * data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * An exception from getChatInfo is only printed, so detail data keeps its previous chat info.
 */
internal suspend fun AiChatGroupDetailViewModel.collectChatInfo() {
    flow { emit(stateHolder.getChatInfo()) }
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect { chatInfo ->
            // Only replaces the chat info of already loaded detail data
            detailData.update { it?.copy(chatInfo = chatInfo) }
        }
}
