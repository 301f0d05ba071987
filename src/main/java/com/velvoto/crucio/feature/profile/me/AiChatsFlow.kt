/*
 * Adapts an upstream flow of chat pages into lists of resolved chats by wrapping each caller's
 * collector in a new AiChatsCollector.
 */
package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatPage2Response

class AiChatsFlow(
    private val upstream: Flow<AiChatPage2Response>,
) : Flow<List<AiChatResponse>> {
    override suspend fun collect(collector: FlowCollector<List<AiChatResponse>>) {
        upstream.collect(AiChatsCollector(collector))
    }
}
