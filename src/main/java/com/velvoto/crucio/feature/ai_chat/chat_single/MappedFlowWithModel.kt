/*
 * A background flow over a detail-state flow whose values may be null; each collection hands the
 * view model, together with the downstream collector, to an AvatarInfoCollector that collects the
 * source.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.AiChatBackground

class MappedFlowWithModel(
    private val flow: Flow<AiChatSingleDetailState?>,
    private val viewModel: AiChatSingleDetailViewModel
) : Flow<AiChatBackground> {
    override suspend fun collect(collector: FlowCollector<AiChatBackground>) {
        flow.collect(AvatarInfoCollector(collector, viewModel))
    }
}
