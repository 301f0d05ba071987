package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatBackground

/**
 * Wraps the flow so each emitted background passes through GroupTextCollector before reaching the
 * collector.
 */
@Suppress("DEPRECATION")
class ChatStateFlow(
    private val inner: Flow<AiChatBackground>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        inner.collect(GroupTextCollector(collector))
    }
}
