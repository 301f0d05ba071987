/*
 * Forwards the imageUuid of each received chat background to the wrapped collector, dropping the
 * rest of the background.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBackground

class GroupTextCollector(private val downstream: FlowCollector<String?>) : FlowCollector<AiChatBackground> {
    override suspend fun emit(value: AiChatBackground) {
        downstream.emit(value.imageUuid)
    }
}
