/*
 * Maps each AiChatDetailState to the AiCharacter held in its characterState, handing each value to
 * AiChatDetailViewModelMap2Collector.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter
import unnamed.AiChatDetailState

class AiChatDetailViewModelMap2(
    private val flow: Flow<AiChatDetailState>
) : Flow<AiCharacter> {
    override suspend fun collect(collector: FlowCollector<AiCharacter>) {
        // Exceptions from upstream or downstream propagate out of this call.
        flow.collect(AiChatDetailViewModelMap2Collector(collector))
    }
}
