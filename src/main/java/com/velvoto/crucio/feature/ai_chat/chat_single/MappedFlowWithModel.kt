package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each upstream value through AvatarInfoCollector, which also receives the view model.
 */
class MappedFlowWithModel(
    private val flow: Flow<Any?>,
    private val viewModel: AiChatSingleDetailViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AvatarInfoCollector(collector, viewModel))
    }
}
