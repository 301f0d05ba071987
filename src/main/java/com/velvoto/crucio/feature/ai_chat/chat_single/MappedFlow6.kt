/*
 * A flow of chat message lists over a detail-state flow; each collection runs the source once
 * through a MessageListCollector that is given the downstream collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState
import unnamed.AiChatItemModel

class MappedFlow6(private val flow: Flow<AiChatSingleDetailState>) : Flow<List<AiChatItemModel.Chat>> {
    override suspend fun collect(collector: FlowCollector<List<AiChatItemModel.Chat>>) {
        flow.collect(MessageListCollector(collector))
    }
}
