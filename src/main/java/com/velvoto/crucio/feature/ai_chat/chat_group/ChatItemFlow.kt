/*
 * Adapts a flow of group detail states into nullable strings by collecting upstream through a
 * GroupNameCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState

@Suppress("DEPRECATION")
class ChatItemFlow(
    private val inner: Flow<AiChatGroupDetailState>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        inner.collect(GroupNameCollector(collector))
    }
}
