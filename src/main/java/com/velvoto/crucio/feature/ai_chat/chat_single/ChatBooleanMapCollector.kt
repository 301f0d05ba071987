/*
 * Maps each emitted group state to its enabled flag and passes that Boolean straight on to the
 * downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatGroupState

class ChatBooleanMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<AiChatGroupState> {
    override suspend fun emit(value: AiChatGroupState) {
        downstream.emit(value.enabled)
    }
}
