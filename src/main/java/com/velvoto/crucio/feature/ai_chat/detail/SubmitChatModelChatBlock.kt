/*
 * Each invoke opens a message stream for this UUID, passing the option string and a fixed
 * "chat_model" argument.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow

import unnamed.ChatMessage

class SubmitChatModelChatBlock(
    private val viewModel: AiChatDetailViewModel,
    private val uuid: String
) {
    operator fun invoke(opt: String): Flow<ChatMessage> {
        return viewModel.repository.streamChatModel(opt, "chat_model", uuid)
    }
}
