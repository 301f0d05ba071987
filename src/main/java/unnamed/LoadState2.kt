package unnamed

/**
 * Three stateless objects, so states compare by identity and need no data.
 */
sealed class LoadState{
    object Loading : LoadState()
    object Success : LoadState()
    object Failure : LoadState()
}
