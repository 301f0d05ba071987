/*
 * Tracks soft-keyboard inset animations on a view and records whether the keyboard is shown and
 * how tall it is. attachTo registers a callback that, at the start and at the end of each
 * animation, stores visibility, measures the keyboard height above the navigation inset, and
 * forwards both to the optional ImeInsetsListener. The last height measured while visible goes
 * into a companion field shared by every instance. Per-frame progress is ignored, and a listener
 * set after a callback has fired misses that callback.
 */
package com.velvoto.crucio.feature.ugc.publish.tools

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.IMEWindowInsetsAnimationListener
import li.etc.skycommons.view.ViewUtil2
import wm.ImeAnimationUtil

/**
 * 监听软键盘的 WindowInsets 动画，并记录软键盘弹出时的高度。
 */
class IMEWindowInsetsHelper {
    /**
     * Stays false until the first animation callback arrives; it is not read from the view's
     * current insets.
     */
    var imeVisible = false
        private set

    fun attachTo(view: View) {
        ViewUtil2.setImeWindowInsetsAnimationListener(view, object : IMEWindowInsetsAnimationListener {
            override fun onProgress(imeVisible: Boolean, animationMaxInsetBottom: Int, animationHeight: Int, diffY: Int) {
                // nothing
            }

            override fun onStart(windowInsets: WindowInsetsCompat, imeVisible: Boolean, animationMaxInsetBottom: Int) {
                this@IMEWindowInsetsHelper.imeVisible = imeVisible
                val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                // Subtracts the navigation inset from the IME inset and clamps each side at zero,
                // e.g. IME bottom 900 minus navigation bottom 120 gives 780.
                val animationHeight = Insets.max(Insets.subtract(imeInsets, ImeAnimationUtil.getNavigationInset(windowInsets)), Insets.NONE).let {
                    it.bottom - it.top
                }
                // Height is only stored while showing, so hiding keeps the last shown height.
                if (imeVisible) {
                    imeHeight = animationHeight
                }

                // The animation start is reported through onImeProgress, not once per frame.
                listener?.onImeProgress(windowInsets, imeVisible, animationMaxInsetBottom, animationHeight)
            }

            override fun onEnd(windowInsets: WindowInsetsCompat, imeVisible: Boolean, animationMaxInsetBottom: Int) {
                this@IMEWindowInsetsHelper.imeVisible = imeVisible
                val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                val animationHeight = Insets.max(Insets.subtract(imeInsets, ImeAnimationUtil.getNavigationInset(windowInsets)), Insets.NONE).let {
                    it.bottom - it.top
                }
                if (imeVisible) {
                    imeHeight = animationHeight
                }

                listener?.onImeEnd(windowInsets, imeVisible, animationMaxInsetBottom, animationHeight)
            }
        })
    }

    var listener: ImeInsetsListener? = null
        private set

    fun setImeInsetsListener(listener: ImeInsetsListener?) {
        this.listener = listener
    }

    interface ImeInsetsListener {
        fun onImeProgress(windowInsets: WindowInsetsCompat, isImeVisible: Boolean, maxAnimationHeight: Int, animationHeight: Int)
        fun onImeEnd(windowInsets: WindowInsetsCompat, isImeVisible: Boolean, animationMaxInsetBottom: Int, animationHeight: Int)
    }

    companion object {
        /**
         * Shared across all helpers; 0 until a keyboard has first been shown.
         */
        var imeHeight = 0
            private set
    }
}
