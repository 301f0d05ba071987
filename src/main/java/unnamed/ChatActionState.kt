package unnamed

/**
 * Where a chat list goes after its items change: nowhere, or to the item with the given key (the
 * newest message after a send, a reply or a sync).
 */
sealed class ChatActionState {
    data object ChatActionNone : ChatActionState()

    data class ChatActionWithMessage(val uuid: String?) : ChatActionState()
}
