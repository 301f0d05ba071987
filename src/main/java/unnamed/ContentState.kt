/*
 * Sealed screen states: loading, normal content, or an error with optional message.
 */
package unnamed

sealed class ContentState {
    data object Loading : ContentState()
    data object IdealContent : ContentState()
    data class Error(val message: String?) : ContentState()
}
