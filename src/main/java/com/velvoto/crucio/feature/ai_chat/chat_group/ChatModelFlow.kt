/*
 * Turns a flow of nullable group detail states into nullable backgrounds by collecting upstream
 * through a GroupTitleCollector given the downstream collector and the view model.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatBackground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatGroupDetailState

@Suppress("DEPRECATION")
class ChatModelFlow(
    private val inner: Flow<AiChatGroupDetailState?>,
    private val model: AiChatGroupDetailViewModel
) : Flow<AiChatBackground?> {

    override suspend fun collect(collector: FlowCollector<AiChatBackground?>) {
        inner.collect(GroupTitleCollector(collector, model))
    }
}
