/*
 * Wraps a response flow so that each collected response goes to AiChatsMapCollector, which emits
 * the mapped chat item list downstream.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import aichat.AiChatListResponse
import aichatitem.AiChatItem

class AiChatsMapFlow(private val flow: Flow<AiChatListResponse>) : Flow<List<AiChatItem>> {
    override suspend fun collect(collector: FlowCollector<List<AiChatItem>>) {
        flow.collect(AiChatsMapCollector(collector))
    }
}
