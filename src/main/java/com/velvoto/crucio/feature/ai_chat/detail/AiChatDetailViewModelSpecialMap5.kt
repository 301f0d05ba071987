/*
 * Maps each emitted chat-detail state to the uuid of its character, emitting null whenever the
 * state has no character; one output per input state.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState

/**
 * Transform: characterUuid
 */
class AiChatDetailViewModelSpecialMap5(
    private val source: Flow<AiChatDetailState>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect { state ->
            collector.emit(state.character()?.uuid)
        }
    }
}
