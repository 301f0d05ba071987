/*
 * Adapts a flow of nullable strings into a flow of nullable avatars by collecting the source
 * through an AiChatDetailFlowMap7Collector built from the downstream collector and view model.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AvatarModel

class AiChatDetailFlowMap7(
    private val source: Flow<String?>,
    private val viewModel: AiChatDetailViewModel
) : Flow<AvatarModel?> {
    override suspend fun collect(collector: FlowCollector<AvatarModel?>) {
        // A new collector is built for every collect call.
        source.collect(AiChatDetailFlowMap7Collector(collector, viewModel))
    }
}
