/*
 * Forwards the message of each state downstream, null included, so consumers must handle a missing
 * message.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState
import unnamed.ChatMessage

class AiChatDetailViewModelMap11Collector(
    private val collector: FlowCollector<ChatMessage?>
) : FlowCollector<AiChatDetailState> {

    override suspend fun emit(value: AiChatDetailState) {
        // Suspends until downstream has handled the value.
        collector.emit(value.message)
    }
}
