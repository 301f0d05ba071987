/*
 * Guesses whether the soft keyboard is shown by comparing this layout's height between layout
 * passes, and reports the result to keyboardShownListener.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LiveStreamingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var lastTop = 0
    private var lastBottom = 0
    var keyboardShownListener: ((boolean: Boolean) -> Unit)? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val h = bottom - top
        // Read before lastTop and lastBottom are overwritten. On the first changed pass lastH is
        // 0, so false is reported. For example, a last height of 2000 and a new height of 1200
        // reports true.
        val lastH = lastBottom - lastTop
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // A smaller height than before means the soft keyboard is shown
            if (h >= lastH) {
                keyboardShownListener?.invoke(false)
            } else {
                keyboardShownListener?.invoke(true)
            }
            lastBottom = bottom
            lastTop = top
        }
    }
}
