package li.etc.skycommons.view

import android.view.View
import androidx.core.view.WindowInsetsCompat
import unnamed.AnimationParams

/**
 * IME listener made of callbacks: [onApplyInsets] gets insets applied outside an animation,
 * [onPrepared] and [onFinished] mark the start and end of an IME animation, and [onProgress] gets
 * each animation step with the view the listener is bound to. Any of them may be null.
 */
class ViewUtil2ApplyWindowInsetsWithImeAnimation(
    private val onApplyInsets: ((WindowInsetsCompat) -> Unit)?,
    private val onPrepared: (() -> Unit)?,
    private val onProgress: ((View, WindowInsetsCompat, AnimationParams) -> Unit)?,
    private val onFinished: (() -> Unit)?,
) : IMEWindowInsetsCompositeListener() {

    override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
        onApplyInsets?.invoke(insets)
    }

    override fun onImeAnimationPrepared() {
        onPrepared?.invoke()
    }

    override fun onImeInsetsProgress(insets: WindowInsetsCompat, visible: Boolean, percent: Float) {
        val view = boundView ?: return
        onProgress?.invoke(view, insets, AnimationParams(visible, percent))
    }

    override fun onImeAnimationFinished() {
        onFinished?.invoke()
    }
}
