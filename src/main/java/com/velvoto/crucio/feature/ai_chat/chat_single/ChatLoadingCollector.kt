/*
 * Forwards each detail state's setting, which may be null, to the wrapped collector; nulls pass
 * through unchanged.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSettingResponse
import unnamed.AiChatSingleDetailState

class ChatLoadingCollector(
    val downstream: FlowCollector<AiChatSettingResponse?>
) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(value: AiChatSingleDetailState) {
        downstream.emit(value.setting)
    }
}
