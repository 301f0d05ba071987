package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState

/**
 * Wraps the flow so each state passes through GroupTitleCollector, which is given the view model.
 */
@Suppress("DEPRECATION")
class ChatModelFlow(
    private val inner: Flow<AiChatGroupDetailState>,
    private val model: AiChatGroupDetailViewModel
) : Flow<AiChatGroupDetailState> {

    override suspend fun collect(collector: FlowCollector<AiChatGroupDetailState>) {
        inner.collect(GroupTitleCollector(collector, model))
    }
}
