/*
 * Forwards each AiChatGroupDetailState downstream as its setting's userGender value, or as null
 * when the state has no setting.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState

/**
 * 将 [AiChatGroupDetailState] 映射为其设置中的 userGender 字段（无设置时为 null）。
 */
class GroupNameFlowCollector(
    val downstream: FlowCollector<String?>
) : FlowCollector<AiChatGroupDetailState> {

    override suspend fun emit(value: AiChatGroupDetailState) {
        downstream.emit(value.setting?.userGender)
    }
}
