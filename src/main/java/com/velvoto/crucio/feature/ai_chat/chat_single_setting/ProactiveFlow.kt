/*
 * Backs the view model's proactiveEnabled, which starts as false: a cold Boolean Flow that reduces
 * each detail state to its character before VisibleChatFilter sees it.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import unnamed.AiChatSingleDetailState

// Maps each upstream value through the wrapping collector.
class ProactiveFlow(
    val upstream: Flow<AiChatSingleDetailState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // VisibleChatFilter receives only each state's character, not the whole state.
        upstream.map { it.characterModel.character }.collect(VisibleChatFilter(collector))
    }
}
