/*
 * Maps each incoming type string to the burn policy list with matching entries marked selected.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBurnPolicyModel

class SelectedOptionMapper(@JvmField val downstream: FlowCollector<List<AiChatBurnPolicyModel>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Non-matching types, including unknown values, come out unselected.
        val policies = AiChatBurnPolicyModel.policies.map { it.copy(selected = it.type == value) }
        downstream.emit(policies)
    }
}
