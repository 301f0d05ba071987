package unnamed

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The padding a view had before any window insets reached it, as [insets] hands it on. */
class InitialViewState(val paddings: Insets)

/**
 * Calls [block] with the view, each window insets it receives and its padding from before the
 * first call, so the padding can be set from the insets without adding up on every pass.
 */
fun View.insets(block: (View, WindowInsetsCompat, InitialViewState) -> Unit) {
    val initialState = InitialViewState(Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom))
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        block(v, windowInsets, initialState)
        windowInsets
    }
    ViewCompat.requestApplyInsets(this)
}
