package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.ViewUtil2ApplyWindowInsetsWithImeAnimation

/**
 * The IME form of the input dialogs that close with the keyboard (InputDialogFragment's
 * onAnimationStart / onAnimationProgress): [onImeHidden] runs once when an IME animation starts
 * to hide the keyboard, and [onImeOffset] gets, for the applied insets and each animation step,
 * how far the content moves so it stays above the keyboard (minus the IME height above the
 * navigation bar, in px; 0 without keyboard).
 */
fun View.bindImeAnimation(
    onImeHidden: () -> Unit,
    onImeOffset: (offset: Float) -> Unit,
) {
    var hideReported = false
    val offsetOf = { insets: WindowInsetsCompat ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        -(ime - bars).coerceAtLeast(0).toFloat()
    }
    val listener = ViewUtil2ApplyWindowInsetsWithImeAnimation(
        { insets -> onImeOffset(offsetOf(insets)) },
        { hideReported = false },
        { _, insets, params ->
            if (!params.imeVisible && !hideReported) {
                hideReported = true
                onImeHidden()
            }
            onImeOffset(offsetOf(insets))
        },
        null
    )
    val view = this
    with(ViewUtils2) { view.bindImeListener(listener) }
}
