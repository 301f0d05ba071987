/*
 * Lets a nullable-string collector consume AiChatGroupDetailState values by passing on one field
 * of each state's setting.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState

// Forwards the group prompt of each emitted state.
class KeyMapCollector(private val collector: FlowCollector<String?>) : FlowCollector<AiChatGroupDetailState> {
    override suspend fun emit(value: AiChatGroupDetailState) {
        val state = value
        // A state without a setting still emits, as null.
        val promptValue = state.setting?.groupPrompt
        collector.emit(promptValue)
    }
}
