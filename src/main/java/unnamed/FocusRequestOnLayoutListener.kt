package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

// Requests focus once, the first time the node is laid out.
class FocusRequestOnLayoutListener(
    private val focusRequester: FocusRequester,
    private val focusRequested: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    /**
     * The flag lives in caller-owned state, so later layout passes skip the request until the
     * caller resets it to false.
     */
    override fun invoke(invokedFrom: LayoutCoordinates) {
        // Set only after requestFocus, so a throwing request leaves the flag false and retries
        // next layout.
        if (!focusRequested.value) {
            focusRequester.requestFocus()
            focusRequested.value = true
        }
    }
}
