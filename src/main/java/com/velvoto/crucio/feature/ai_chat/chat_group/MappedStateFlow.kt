/*
 * Turns a stream of AiChatGroupState into a Boolean stream. Each upstream value goes through
 * MappedBooleanCollector before it reaches the downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupState

internal class MappedStateFlow(
    private val upstream: Flow<AiChatGroupState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MappedBooleanCollector(collector))
    }
}
