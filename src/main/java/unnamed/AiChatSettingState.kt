package unnamed

/**
 * The group chat screen's local settings: whether chat items show the speaker's name (kept in
 * the preferences under "ai_chat_item_name_visible"), and whether the keyboard is to be hidden
 * before a sheet or page opens over the chat.
 */
data class AiChatSettingState(
    val chatNameVisible: Boolean = true,
    val shouldHideKeyboard: Boolean = false,
)
