/*
 * Unwraps characterState.character from each state and passes it on in the same order, one output
 * per input.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter
import unnamed.AiChatDetailState

class AiChatDetailViewModelMap2Collector(
    private val collector: FlowCollector<AiCharacter>
) : FlowCollector<AiChatDetailState> {

    override suspend fun emit(value: AiChatDetailState) {
        collector.emit(value.characterState.character)
    }
}
