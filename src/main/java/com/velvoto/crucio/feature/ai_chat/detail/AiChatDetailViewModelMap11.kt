/*
 * Maps each AiChatDetailState to its message, giving a nullable ChatMessage stream;
 * AiChatDetailViewModelMap11Collector does the per-value step.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState
import unnamed.ChatMessage

class AiChatDetailViewModelMap11(
    private val flow: Flow<AiChatDetailState>
) : Flow<ChatMessage?> {

    override suspend fun collect(collector: FlowCollector<ChatMessage?>) {
        // Upstream work starts only when this is called, once per collector.
        flow.collect(AiChatDetailViewModelMap11Collector(collector))
    }
}
