/*
 * Sealed set of entry states: loading, error with an optional message, detail, and reader.
 */
package unnamed

sealed class EnterState {
    data object EnterLoading : EnterState()
    data class EnterError(val message: String?) : EnterState()
    data object Detail : EnterState()
    data class Reader(val displayImmediate: Boolean = false) : EnterState()
}
