/*
 * Turns window insets and IME inset animations into simpler callbacks for subclasses. Acting as
 * both insets listener and animation callback, onPrepare marks an IME animation as running,
 * onProgress reports per-frame heights, and onEnd clears the flag and re-dispatches the last
 * insets. onApplyWindowInsets reports through onImeInsetsChanged when idle and through
 * onImeInsetsAnimating during an IME animation, when it also consumes the insets. The view, last
 * insets and lifecycle are cached on each insets pass, and every callback is skipped unless that
 * lifecycle is at least CREATED.
 */
package li.etc.skycommons.view

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

import kotlin.math.max

@Deprecated("改用 IMEWindowInsetsCompositeListener")
open class IMEWindowInsetsAnimationListener :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {
    private var view: View? = null
    private var lastInsets: WindowInsetsCompat? = null

    /**
     * 是否正在动画过程中
     */
    var animating = false
        get() = field
        private set(value) {
            field = value
        }

    var imeVisible = false
    var previousImeHeight: Int? = null

    /**
     * lifecycle.currentState >= Lifecycle.State.CREATED 表示 View 仍然活跃
     */
    var lifecycle: Lifecycle? = null

    /**
     * False when no lifecycle is known, so callbacks stay silent until a view tree lifecycle owner
     * is found.
     */
    private val isLifecycleCreated: Boolean
        get() {
            return lifecycle?.run {
                val currentState = currentState
                currentState.isAtLeast(Lifecycle.State.CREATED)
            } ?: false
        }

    /**
     * IME 变化（不是动画）
     * @param imeInsets IME 的最新 insets
     * @param visible 当前是否可见
     * @param bottomInset 底部最大 insets（ max(ime.bottom, systembar.bottom) ）
     */
    open fun onImeInsetsChanged(imeInsets: WindowInsetsCompat, visible: Boolean, bottomInset: Int) {}

    /**
     * IME 动画中
     * @param imeInsets IME 的最新 insets
     * @param visible 当前是否可见
     * @param bottomInset 底部最大 insets（ max(ime.bottom, systembar.bottom) ）
     */
    open fun onImeInsetsAnimating(imeInsets: WindowInsetsCompat, visible: Boolean, bottomInset: Int) {}

    open fun onImeAnimationEnd() {

    }

    /**
     *
     * @param keyboardHeight IME + SystemBar 高度（最大值）
     * @param imeHeight IME 高度
     * @param heightDiff IME 高度差（ （上次 IME 高度 - 这一次 IME 高度）, 正值表示即将缩小）
     */
    open fun onImeAnimationProgress(
        keyboardHeight: Int,
        imeHeight: Int,
        heightDiff: Int,
        imeVisible: Boolean,
    ) {

    }

    final override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        return super.onStart(animation, bounds)
    }

    final override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        this.view = v
        this.lastInsets = insets
        // Overwrites any lifecycle set from outside on every insets pass.
        this.lifecycle = v.findViewTreeLifecycleOwner()?.lifecycle
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        // During an IME animation the insets are consumed so child views do not apply them; when
        // idle they pass through unchanged.
        return if (animating) {
            if (isLifecycleCreated) {
                onImeInsetsAnimating(insets, imeVisible, max(imeInsets.bottom, systemInsets.bottom))
            }
            WindowInsetsCompat.CONSUMED
        } else {
            if (isLifecycleCreated) {
                onImeInsetsChanged(insets, imeVisible, max(imeInsets.bottom, systemInsets.bottom))
            }
            insets
        }
    }

    final override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // Only an IME animation resets the flag; onEnd for other animation types leaves it alone.
        if (animating && (animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            animating = false
            previousImeHeight = null
            if (isLifecycleCreated) {
                onImeAnimationEnd()
            }
        }

        // Runs after every animation end: replaying the last insets calls onApplyWindowInsets
        // again, now with animating false once an IME animation is over, so the settled state
        // reaches onImeInsetsChanged.
        view?.let { view ->
            lastInsets?.let { lastInsets ->
                ViewCompat.dispatchApplyWindowInsets(view, lastInsets)
            }
        }
    }

    final override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            animating = true
            // Cleared so the first frame of the new animation reports a heightDiff of 0.
            previousImeHeight = null
        }
    }

    final override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        if (animating) {
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboardHeight = max(imeInsets.bottom, systemInsets.bottom)
            // IME insets minus system bars, floored at zero per side. Example: IME (top 0, bottom
            // 900) and system bars (top 60, bottom 120) give bottom 780 and top max(-60, 0) = 0,
            // so imeHeight is 780 while keyboardHeight is 900.
            val imeHeight = Insets.subtract(imeInsets, systemInsets)
                .let { Insets.max(it, Insets.NONE) }.let {
                    it.bottom - it.top
                }
            val previousImeHeight = previousImeHeight
            // Previous frame minus this one: 780 then 700 gives 80, positive while the IME
            // shrinks; 0 on the first frame.
            val heightDiff = previousImeHeight?.let {
                previousImeHeight - imeHeight
            } ?: 0
            this.previousImeHeight = imeHeight

            if (isLifecycleCreated) {
                onImeAnimationProgress(keyboardHeight, imeHeight, heightDiff, imeVisible)
            }
        }
        return insets
    }
}
