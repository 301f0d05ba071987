package unnamed

/**
 * A chatting mode row: the mode and whether it is the one in use.
 */
data class ChatModeItem(
    val info: AiChatChattingModeInfo,
    val selected: Boolean,
)
