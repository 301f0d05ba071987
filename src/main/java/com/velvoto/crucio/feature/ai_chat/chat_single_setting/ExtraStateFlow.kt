package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBurnPolicyModel
import unnamed.AiChatSingleDetailState

// Maps each upstream value through the wrapping collector.
class ExtraStateFlow(
    val upstream: Flow<AiChatSingleDetailState>
) : Flow<List<AiChatBurnPolicyModel>> {
    /**
     * May emit null; the view model's stateIn uses the default burn policy only until the first
     * emission.
     */
    override suspend fun collect(collector: FlowCollector<List<AiChatBurnPolicyModel>>) {
        val mapper = SelectedOptionMapper(collector)
        // The selected entry is the setting's burn policy ("off" while no setting is loaded).
        upstream.collect { mapper.emit(it.setting?.burnPolicy ?: "off") }
    }
}
