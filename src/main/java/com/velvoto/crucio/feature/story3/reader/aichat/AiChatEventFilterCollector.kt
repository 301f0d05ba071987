/*
 * Passes on only values that are WsEvent.ChatMessageEvent.ChatMessage to the downstream collector
 * and silently drops every other value, including null.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.FlowCollector

class AiChatEventFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is WsEvent.ChatMessageEvent.ChatMessage) {
            downstream.emit(value)
        }
    }
}
