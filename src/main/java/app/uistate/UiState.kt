/*
 * A closed set of screen states, so when expressions over it can be exhaustive; Reader's
 * displayImmediate defaults to false.
 */
package app.uistate

sealed class UiState {
    data object EnterLoading : UiState()
    data class EnterError(val message: String?) : UiState()
    data object Detail : UiState()
    data class Reader(val displayImmediate: Boolean = false) : UiState()
}
