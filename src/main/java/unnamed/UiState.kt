/*
 * Screen state that is loading, failed with an optional message, or showing content.
 */
package unnamed

sealed class UiState {
    data object Loading : UiState()
    data class Error(val isEmpty: Boolean, val message: String?) : UiState()
    data class Content(val isEmpty: Boolean) : UiState()
}
