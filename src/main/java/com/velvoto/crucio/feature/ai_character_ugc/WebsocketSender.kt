package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * Registers [event] on the global websocket with each edit token the token request emits. The
 * token flow is typed Any?; it carries the token strings, and anything else is skipped.
 */
internal class WebsocketSender(private val event: WebSocket2Event) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val token = value as? String ?: return
        GlobalWebSocketManager.instance.register(event, token)
    }
}
