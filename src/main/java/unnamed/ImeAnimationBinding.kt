package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Top-level form of [ViewUtils2.bindImeAnimation] for callers that only need the insets: the first
 * callback gets each applied insets, the second the insets on every frame of the IME animation.
 */
fun View.bindImeAnimation(
    onApplyInsets: (WindowInsetsCompat) -> Unit,
    onImeProgress: (WindowInsetsCompat) -> Unit,
) {
    val view = this
    with(ViewUtils2) {
        view.bindImeAnimation(onApplyInsets) { _: View, insets: WindowInsetsCompat, _: AnimationParams -> onImeProgress(insets) }
    }
}
