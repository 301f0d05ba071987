/*
 * Handles a failed TTS voice setting flow by clearing the pending request and then showing the
 * error. It emits nothing, so the flow simply completes.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSettingResponse

internal class TtsVoiceSettingErrorHandler(private val model: AiChatSingleDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<AiChatSettingResponse>, throwable: Throwable) {
        model.pendingRequest = null
        model.showError(throwable)
    }
}
