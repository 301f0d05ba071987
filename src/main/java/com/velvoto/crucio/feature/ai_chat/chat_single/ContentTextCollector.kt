/*
 * Forwards the story's websocketUrl for each state, or null when the state has no story model.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState

class ContentTextCollector(private val downstream: FlowCollector<String?>) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(state: AiChatSingleDetailState) {
        downstream.emit(state.storyModel?.websocketUrl)
    }
}
