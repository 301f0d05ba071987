package unnamed

/**
 * One chatting mode offered in the chat settings: the title and description its row shows.
 */
data class AiChatChattingModeInfo(
    val title: String,
    val description: String,
)
