/*
 * Maps each chat detail state from the source to one display name, or null, through
 * AiChatDetailFlowMap9Collector.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatDetailState

class AiChatDetailFlowMap9(
    private val source: Flow<AiChatDetailState>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(AiChatDetailFlowMap9Collector(collector))
    }
}
