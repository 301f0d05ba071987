/*
 * Registers every string the flow emits with the global websocket manager, each paired with the AI
 * chat dialog TTS event given at construction; values are not stored.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.flow.FlowCollector

class WebsocketCollector(private val event: WebSocket2Event.AiChatDialogTts) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        GlobalWebSocketManager.instance.register(event, value)
    }
}
