package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ChatMessage

/**
 * Handles a failed chat-model submission by clearing submitting state and the stored chat model,
 * then reporting the error.
 */
class SubmitChatModelErrorBlock(
    private val viewModel: AiChatDetailViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<ChatMessage>, e: Throwable) {
        viewModel.setSubmitting(null)
        viewModel.chatModel = null

        // State is reset first, so it is already cleared when the error is posted.
        viewModel.postError(e)
    }
}
