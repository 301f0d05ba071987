/*
 * Forwards only each group state's isChatItemNameVisible flag to the downstream collector, with
 * one emission per state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupState

class MappedBooleanCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<AiChatGroupState> {
    override suspend fun emit(value: AiChatGroupState) {
        downstream.emit(value.isChatItemNameVisible)
    }
}
