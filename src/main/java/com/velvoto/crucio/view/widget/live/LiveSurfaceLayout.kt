/*
 * A FrameLayout whose measured height can grow but not fall below the last recorded value, by
 * re-measuring children with that height pinned.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LiveSurfaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Zero means no height is recorded yet and disables the floor, so setting it to 0 lets the
     * layout shrink once.
     */
    @JvmField
    var lastMeasuredHeight = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Never let the layout shrink below the height it had before
        if (lastMeasuredHeight > 0 && measuredHeight < lastMeasuredHeight) {
            // Re-measures at the current width with the stored height as EXACTLY; for example, a
            // stored 800 and a new 600 yields 800.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lastMeasuredHeight, MeasureSpec.EXACTLY)
            )
        }
        // After a pinned pass this stores the same floor again, so the value only rises.
        lastMeasuredHeight = measuredHeight
    }
}
