package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** The insets listener under the name its callers use; [setInsetsListener] does the work. */
fun View.setWindowInsetsListenerFix(block: (WindowInsetsCompat) -> Unit) = setInsetsListener(block)

/**
 * Pads the chosen sides by the system bars and display cutout of the window's current insets; the
 * other sides keep their padding. Nothing changes before the view has window insets.
 */
fun View.setInsetPadding(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
    val insets = ViewCompat.getRootWindowInsets(this) ?: return
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    updatePadding(
        left = if (left) bars.left else paddingLeft,
        top = if (top) bars.top else paddingTop,
        right = if (right) bars.right else paddingRight,
        bottom = if (bottom) bars.bottom else paddingBottom,
    )
}
