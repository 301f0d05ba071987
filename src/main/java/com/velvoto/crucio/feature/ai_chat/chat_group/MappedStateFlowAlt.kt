/*
 * Turns a stream of AiChatGroupDetailState into a stream of nullable AiChatInfoModel by wrapping
 * the downstream collector in GroupInfoCollector. Upstream is collected once each time this flow
 * is collected.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState
import unnamed.AiChatInfoModel

internal class MappedStateFlowAlt2(
    private val upstream: Flow<AiChatGroupDetailState>
) : Flow<AiChatInfoModel?> {
    override suspend fun collect(collector: FlowCollector<AiChatInfoModel?>) {
        upstream.collect(GroupInfoCollector(collector))
    }
}
