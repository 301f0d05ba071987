/*
 * Sealed UI event hierarchy whose only case is a toast with nullable text.
 */
package unnamed

sealed class UiEvent {
    data class Toast(val message: String?) : UiEvent()
}
