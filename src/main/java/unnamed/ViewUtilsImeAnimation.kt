package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener

/**
 * The IME form StoryDialogEditorDialog binds: [onImeAnimationPreStart] runs when an IME animation
 * starts, with whether the keyboard ends up shown and the animation bounds; [onImeAnimationEnded]
 * runs when it ends, with whether the keyboard is shown and the insets it ended with.
 */
fun ViewUtils.bindImeAnimation(
    view: View,
    onImeAnimationPreStart: (show: Boolean, bounds: WindowInsetsAnimationCompat.BoundsCompat) -> Unit,
    onImeAnimationEnded: (show: Boolean, endInsets: WindowInsetsCompat) -> Unit,
) {
    val listener = object : IMEWindowInsetsCompositeListener() {
        private var lastInsets: WindowInsetsCompat? = null

        override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
            lastInsets = insets
        }

        // onStart comes after the end-state insets are applied, so imeVisible is already the
        // target state.
        override fun onImeBoundsStart(bounds: WindowInsetsAnimationCompat.BoundsCompat) {
            onImeAnimationPreStart(imeVisible, bounds)
        }

        override fun onImeInsetsProgress(insets: WindowInsetsCompat, visible: Boolean, percent: Float) {
            lastInsets = insets
        }

        override fun onImeAnimationFinished() {
            val insets = ViewCompat.getRootWindowInsets(view) ?: lastInsets ?: return
            onImeAnimationEnded(imeVisible, insets)
        }
    }
    bindImeListener(view, listener)
}
