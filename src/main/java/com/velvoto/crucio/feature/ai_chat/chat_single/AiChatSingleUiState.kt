package com.velvoto.crucio.feature.ai_chat.chat_single

/** The profile pages' view of a single chat (AiChatSingleDetailViewModel.uiState). */
data class AiChatSingleUiState(val referChatUiState: AiChatReferChatUiState)

/** The chat the profile pages refer to. */
data class AiChatReferChatUiState(val models: AiChatReferChatModels)

/** What the profile pages read of that chat: whether its character is in private mode. */
data class AiChatReferChatModels(val isPrivate: Boolean)
