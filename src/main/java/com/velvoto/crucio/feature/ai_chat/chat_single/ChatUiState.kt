package com.velvoto.crucio.feature.ai_chat.chat_single

/**
 * Screen-only state of the single chat page: whether the keyboard is shown. The insets handler
 * (AiChatSingleDetailLambda) writes it; the dialogs opened over the chat close the keyboard first
 * when it is set.
 */
data class ChatUiState(
    val keyboardVisible: Boolean = false,
)
