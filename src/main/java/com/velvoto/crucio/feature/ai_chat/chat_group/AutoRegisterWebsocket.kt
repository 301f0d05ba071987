/*
 * Subscribes the group chat detail screen to its bundle's AiChatDialogTts websocket channel when
 * the user is logged in and the channel is not yet registered. The subscription key is built first
 * so the registration check and WebsocketCollector use the same value.
 * WebSocketTokenApi.getAiChatDialogTTSToken runs on the IO dispatcher, and WebsocketCollector
 * receives each value it emits.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatGroupDetailViewModel.autoRegisterWebsocket() {
    val subscription = WebSocket2Event.AiChatDialogTts(stateHolder.bundleUuid)

    // Only subscribe when logged in and not yet subscribed
    if (!AuthStore.instance.isLoggedIn || GlobalWebSocketManager.instance.isRegistered(subscription)) {
        return
    }

    WebSocketTokenApi.getAiChatDialogTTSToken(stateHolder.bundleUuid)
        .flowOn(Dispatchers.IO)
        .catch {
            // Errors are printed and swallowed, so the function returns normally and the caller
            // never sees the failure.
            it.printStackTrace()
        }
        .collect(WebsocketCollector(subscription))
}
