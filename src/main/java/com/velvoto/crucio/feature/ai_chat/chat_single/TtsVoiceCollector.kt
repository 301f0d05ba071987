/*
 * Writes each setting response from submitTTSVoice into the state's setting field, and a null
 * state is left unchanged.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatSettingResponse

internal class TtsVoiceCollector(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<AiChatSettingResponse> {
    override suspend fun emit(value: AiChatSettingResponse) {
        val targetValue = value
        viewModel.state.update { it?.copy(setting = targetValue) }
    }
}
