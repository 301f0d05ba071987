/*
 * Closed set of screen states: entry loading, reader, detail, or entry error.
 */
package unnamed

sealed class ViewState {
    data object EnterLoading : ViewState()
    data class Reader(val displayImmediate: Boolean = false) : ViewState()
    data object Detail : ViewState()
    data class EnterError(val message: String?) : ViewState()
}
