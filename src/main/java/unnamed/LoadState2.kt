package unnamed

/**
 * Four stateless objects, so states compare by identity and need no data.
 */
sealed class LoadState{
    /** Nothing requested yet (the chat page's send state before the first send). */
    object Init : LoadState()
    object Loading : LoadState()
    object Success : LoadState()
    object Failure : LoadState()
}
