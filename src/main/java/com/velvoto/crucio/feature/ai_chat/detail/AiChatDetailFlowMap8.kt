/*
 * Maps each chat detail state from the source flow to an avatar, routing collection through
 * AiChatDetailFlowMap8Collector, which emits one avatar per state.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatDetailState
import unnamed.AvatarModel

class AiChatDetailFlowMap8(
    private val source: Flow<AiChatDetailState>,
    private val viewModel: AiChatDetailViewModel
) : Flow<AvatarModel?> {
    override suspend fun collect(collector: FlowCollector<AvatarModel?>) {
        source.collect(AiChatDetailFlowMap8Collector(collector, viewModel))
    }
}
