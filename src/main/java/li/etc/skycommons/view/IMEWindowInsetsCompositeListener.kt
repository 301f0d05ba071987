/*
 * Relays IME inset animations to subclass hooks as prepare, start bounds, per-frame progress
 * fraction and finish, plus plain insets changes while no animation runs. onApplyWindowInsets
 * keeps a weak reference to the view and the last insets. onPrepare sets animating for IME
 * animations, which gates onImeBoundsStart and onImeInsetsApplied, and onEnd clears it. Progress
 * and finish callbacks fire only while the bound view is attached to a window, and insets are
 * returned unchanged, never consumed.
 */
package li.etc.skycommons.view

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import java.lang.ref.WeakReference

open class IMEWindowInsetsCompositeListener :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {
    /**
     * A weak reference, so this listener alone does not keep the view from being collected.
     */
    private var viewRef: WeakReference<View>? = null
    private var lastInsets: WindowInsetsCompat? = null
    protected val boundView: View? get() = viewRef?.get()

    /**
     * 是否正在动画过程中
     */
    var animating = false
        get() = field
        private set(value) {
            field = value
        }

    var imeVisible = false

    /**
     * onPrepare 中调用
     */
    open fun onImeAnimationPrepared() {
    }

    /**
     * onStart 中调用
     */
    open fun onImeBoundsStart(bounds: WindowInsetsAnimationCompat.BoundsCompat) {
    }

    open fun onImeAnimationFinished() {
    }

    /**
     * onProgress 中调用
     * @param percent 当前过渡百分比, 0f 为开始，1f 为结束
     * @param visible IME 当前是否展示
     */
    open fun onImeInsetsProgress(insets: WindowInsetsCompat, visible: Boolean, percent: Float) {
    }

    /**
     * IME 变化（不是动画）
     */
    open fun onImeInsetsApplied(insets: WindowInsetsCompat) {

    }

    final override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Replaced only when a different view applies insets.
        if (viewRef?.get() != v) {
            viewRef = WeakReference(v)
        }
        lastInsets = insets
        imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        // While animating, insets are still recorded but not reported; onEnd does not replay them.
        if (!animating) {
            onImeInsetsApplied(insets)
        }

        return insets
    }

    final override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            animating = true
            onImeAnimationPrepared()
        }
    }

    final override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (animating) {
            onImeBoundsStart(bounds)
        }
        return super.onStart(animation, bounds)
    }

    final override fun onEnd(animation: WindowInsetsAnimationCompat) {
        (viewRef?.get()
            ?.takeIf { it.isAttachedToWindow })
            ?.also { view ->

                if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
                    animating = false

                    // An IME animation that ends short of fraction 1f gets one last progress call
                    // at 1f, using the root window insets or, if none are available, the last
                    // applied insets.
                    if (animation.fraction != 1f) {
                        (ViewCompat.getRootWindowInsets(view) ?: lastInsets)?.also {
                            onImeInsetsProgress(it, imeVisible, 1f)
                        }
                    }

                    onImeAnimationFinished()
                }
            }
    }

    final override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        viewRef?.get()
            ?.takeIf { it.isAttachedToWindow }
            ?.also {

                // Only the first running IME animation is reported; its fraction runs from 0f to
                // 1f and other animation types are ignored.
                runningAnimations.firstOrNull { it -> (it.typeMask and WindowInsetsCompat.Type.ime()) != 0 }
                    ?.also { anim ->
                        onImeInsetsProgress(insets, imeVisible, anim.fraction)
                    }
            }

        return insets
    }
}
