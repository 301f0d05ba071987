package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.setInsetsCallback

/**
 * Runs [listener] with each insets dispatch to this view; the insets go on to the children
 * unconsumed, and are requested again once the view is attached.
 */
fun View.setInsetsListener(listener: (View, WindowInsetsCompat) -> Any?) {
    setInsetsCallback { v, insets -> listener(v, insets) }
}

/** The same, for listeners that only read the insets. */
fun View.setInsetsListener(listener: (WindowInsetsCompat) -> Unit) {
    setInsetsCallback { _, insets -> listener(insets) }
}
