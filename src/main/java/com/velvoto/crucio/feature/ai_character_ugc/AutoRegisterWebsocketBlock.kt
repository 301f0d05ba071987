/*
 * Requests an editing token for one AI character and passes each emitted token to a
 * WebsocketSender built for that character's AiCharacterEditing event.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.feature.ai_chat.chat_group.WebsocketErrorHandler

internal class AutoRegisterWebsocketBlock(private val aiCharacterUuid: String) {
    suspend operator fun invoke() {
        val websocketEvent = WebSocket2Event.AiCharacterEditing(aiCharacterUuid)
        // Returns early when no user is logged in or this character's editing event is already
        // registered, so no token request is made in either case.
        if (!AuthStore.instance.isLoggedIn || GlobalWebSocketManager.instance.isRegistered(websocketEvent)) {
            return
        }

        // The token request runs on the IO dispatcher, and upstream failures go to
        // WebsocketErrorHandler instead of leaving invoke.
        WebSocketTokenApi.getAiCharacterEditToken(aiCharacterUuid)
            .flowOn(Dispatchers.IO)
            .catch(WebsocketErrorHandler())
            .collect(WebsocketSender(websocketEvent))
    }
}
