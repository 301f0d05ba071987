package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Burns the story's AI chat up to the given dialog; failures are dropped.
 */
internal suspend fun aiChatBurn(chatUuid: String, storyUuid: String) {
    AiChatApi.chatBurn(storyUuid, chatUuid)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
