/*
 * Exposes a stream of AiChatDetailState values as a Flow<MessageState>, passing each upstream
 * value to AiChatDetailViewModelMap10Collector.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState

class AiChatDetailViewModelMap10(
    private val flow: Flow<AiChatDetailState>
) : Flow<MessageState> {
    override suspend fun collect(collector: FlowCollector<MessageState>) {
        // Each collect call starts its own collection of the upstream flow.
        flow.collect(AiChatDetailViewModelMap10Collector(collector))
    }
}
