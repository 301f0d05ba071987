/*
 * Forwards the flag of each group state to the wrapped collector, turning state emissions into
 * Boolean emissions.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupState

class ChatFlagCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatGroupState> {
    override suspend fun emit(value: AiChatGroupState) {
        downstream.emit(value.flag)
    }
}
