/*
 * Maps each background to its imageUuid string and emits it to the wrapped collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBackground

class ChatTextCollector(
    val downstream: FlowCollector<String>
) : FlowCollector<AiChatBackground> {
    override suspend fun emit(value: AiChatBackground) {
        downstream.emit(value.imageUuid)
    }
}
