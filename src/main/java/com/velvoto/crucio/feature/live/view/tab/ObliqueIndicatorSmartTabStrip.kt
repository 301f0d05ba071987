/*
 * Replaces SmartTabLayout's sliding indicator and plain separators with short rounded bars tilted
 * by 20 degrees, one drawn between each pair of neighbouring tabs. drawIndicator draws nothing.
 * drawSeparator finds where each tab ends from the base strip's layout, then paints a per-tab
 * coloured bar there. The base class's dividerThickness acts only as an on/off switch. All sizes
 * are fixed dp values converted with dpToPx.
 */
package com.velvoto.crucio.feature.live.view.tab

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.ogaclejapan.smarttablayout.BaseSmartTabStrip
import unnamed.dpToPx

class ObliqueIndicatorSmartTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSmartTabStrip(context, attrs, defStyleAttr) {

    /**
     * Returns 0 for a missing tab; otherwise the tab's layoutParams must be MarginLayoutParams or
     * the cast throws.
     */
    private fun View?.getMarginEnd(): Int {
        return if (this == null) {
            0
        } else {
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            MarginLayoutParamsCompat.getMarginEnd(lp)
        }
    }

    override fun drawIndicator(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, color: Int) {
        // no op
    }

    override fun drawSeparator(canvas: Canvas, height: Int, tabCount: Int) {
        val dividerThickness = dividerThickness
        if (dividerThickness <= 0) {
            return
        }

        val tabColorizer = tabColorizer
        val width = 3f.dpToPx()
        val sway = 10f.dpToPx()
        val indicatorHeight = 12f.dpToPx()
        val indicatorVerticalCenter = 16f.dpToPx()
        val cornerRadius = 2f.dpToPx()
        val isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

        // Runs tabCount - 1 times so the last tab gets no bar after it; with 0 or 1 tabs nothing
        // is drawn.
        for (i in 0 until tabCount - 1) {
            val tab = getChildAt(i)
            val left = getTabEnd(tab, null, false)
            val marginEnd = tab.getMarginEnd()
            // In RTL the tab's end edge faces left, so its end margin is subtracted instead of
            // added.
            val stripLeft = (if (isRtl) left - marginEnd else left + marginEnd).toFloat()

            dividerPaint.strokeWidth = width
            dividerPaint.color = tabColorizer.b(i)
            // Saving and restoring to this count keeps each bar's translate and rotate from piling
            // onto the next bar, even if drawing throws.
            val save = canvas.save()
            try {
                canvas.translate(-sway / 2f, 0f)
                // Rotates about the bar's centre, stripLeft + 1.5dp across and 16dp + 6dp = 22dp
                // down, so the bar leans in place. The bar always spans 16dp to 28dp from the
                // strip's top.
                canvas.rotate(20f, stripLeft + width / 2f, indicatorVerticalCenter + indicatorHeight / 2f)
                canvas.drawRoundRect(stripLeft, indicatorVerticalCenter, stripLeft + width, indicatorVerticalCenter + indicatorHeight, cornerRadius, cornerRadius, dividerPaint)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }
}
