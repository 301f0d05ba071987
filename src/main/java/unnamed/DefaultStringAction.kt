package unnamed

/**
 * Shared one-argument lambda; [kind] selects the case. 1 and 2 are error-message callbacks of
 * ApiErrorHandler.handleErrorWithCallback: the message is shown as a toast unless it is empty (an
 * empty message means the error was already handled). 25 is the key selector of
 * AiSkinUpdateSyncViewModel: an update is keyed by its skin's uuid.
 */
class DefaultStringAction(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind.toInt()) {
        1, 2 -> {
            val message = p as String
            if (message.isNotEmpty()) {
                ToastUtils.showToast(message)
            }
            Unit
        }
        // 6 and 7 pick the checked messages of AiChatGroupShareSelectionFragment's share list.
        6 -> p is AiChatItemModel.Chat && p.isShareChecked
        7 -> p as AiChatItemModel.Chat
        25 -> (p as AiSkinUpdateInfo).skin.uuid
        else -> throw UnsupportedOperationException("DefaultStringAction kind $kind")
    }
}
