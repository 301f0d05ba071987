/*
 * Turns each emitted type string into the full AiChatBurnPolicyModel.policies list, marking as
 * selected only the entries whose type equals it, and forwards that list.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBurnPolicyModel

/**
 * 将当前选中的类型映射为带选中状态的选项列表。
 */
class SelectionStateFlowCollector(
    val downstream: FlowCollector<List<AiChatBurnPolicyModel>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A value that matches no type yields a list with nothing selected.
        val models = AiChatBurnPolicyModel.policies
            .map { it.copy(selected = it.type == value) }

        downstream.emit(models)
    }
}
