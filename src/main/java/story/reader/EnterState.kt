/*
 * Lists the outcomes of entering a story: reader, error with optional message, loading, or detail.
 */
package story.reader

sealed class EnterState {
    data class Reader(val displayImmediate: Boolean = false) : EnterState()

    data class EnterError(val message: String?) : EnterState()

    data object EnterLoading : EnterState()

    data object Detail : EnterState()
}
