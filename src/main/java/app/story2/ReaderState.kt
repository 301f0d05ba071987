/*
 * Reader screen phases: detail, entry loading, entry error with an optional message, and the
 * reader itself.
 */
package app.story2

sealed class ReaderState {
    data object Detail : ReaderState()
    data object EnterLoading : ReaderState()
    data class EnterError(val message: String?) : ReaderState()
    data class Reader(val displayImmediate: Boolean = false) : ReaderState()
}
