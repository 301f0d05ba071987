/*
 * Extracts the group name from each detail state's chatInfo.info and emits it to the wrapped
 * String? collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import kotlinx.coroutines.flow.FlowCollector

class GroupNameCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<AiChatGroupDetailState> {
    override suspend fun emit(value: AiChatGroupDetailState) {
        downstream.emit(value.chatInfo.info.groupName)
    }
}
