/*
 * Maps each group detail state to its chatInfo and passes it to the wrapped collector, one
 * emission per received state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatInfoModel

class GroupInfoCollector(
    private val downstream: FlowCollector<AiChatInfoModel?>
) : FlowCollector<AiChatGroupDetailState> {
    override suspend fun emit(value: AiChatGroupDetailState) {
        downstream.emit(value.chatInfo)
    }
}
