/*
 * Maps each group detail state to its setting field and emits it to the wrapped collector,
 * suspending until that collector finishes.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSettingResponse

class GroupMemberCollector(
    private val downstream: FlowCollector<AiChatSettingResponse?>
) : FlowCollector<AiChatGroupDetailState> {
    override suspend fun emit(value: AiChatGroupDetailState) {
        downstream.emit(value.setting)
    }
}
