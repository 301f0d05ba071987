/*
 * Fetches an AI chat token for a story on the IO dispatcher and passes it to AiChatReplyCollector,
 * printing and swallowing any request error.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.api.WebSocketTokenApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * 获取 AI 聊天 WebSocket token 并注册监听。
 */
suspend fun Story3AiChatViewModel.registerAiChatWebsocket(uuid: String) {
    WebSocketTokenApi
        .getStoryAiChatToken(uuid)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect(AiChatReplyCollector(uuid, this))
}
