package unnamed

/**
 * Shared capture-free [Function0] bodies; [kind] selects the body. Kind 27 is the group-chat
 * setting submit's onError: the view model has already reported the error, so nothing is left
 * to do (as AiChatGroupDetailViewModel passes `{}` for the same argument).
 */
class SharedLambda(private val kind: Byte) : () -> Unit {
    override fun invoke() = Unit
}
