/*
 * Draws slanted rounded bars between adjacent tabs of a SmartTabLayout strip and deliberately
 * draws no indicator. drawSeparator finds each tab's end edge with the base class's getTabEnd,
 * adds the child's end margin in the layout direction, and paints a small bar there. The bar is
 * rotated and shifted with the canvas for each tab, and the canvas state is restored afterwards.
 */
package com.velvoto.crucio.live.view.tab

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat

import com.ogaclejapan.smarttablayout.BaseSmartTabStrip

import unnamed.DimensionUtils

/**
 * 自定义的只绘制组件分隔符的TabStrip
 */
@Keep
class ObliqueIndicatorSmartTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSmartTabStrip(context, attrs, defStyleAttr) {

    /**
     * Yields 0 when there is no child, so a missing tab places its separator at the tab edge with
     * no margin.
     */
    private fun getMarginEnd(child: View?): Int = child
        ?.let { MarginLayoutParamsCompat.getMarginEnd(it.layoutParams as ViewGroup.MarginLayoutParams) }
        ?: 0

    /**
     * Left empty so that only separators appear.
     */
    override fun drawIndicator(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, color: Int) {
    }

    override fun drawSeparator(canvas: Canvas, height: Int, tabCount: Int) {
        // A divider thickness of zero or less turns separators off entirely; the thickness value
        // itself is otherwise unused.
        if (dividerThickness <= 0) {
            return
        }

        val width = DimensionUtils.dpToPx(3F)
        val offset = DimensionUtils.dpToPx(10F)
        val separatorHeight = DimensionUtils.dpToPx(12F)
        val topMargin = DimensionUtils.dpToPx(16F)
        val corners = DimensionUtils.dpToPx(2F)

        val isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        // One bar per gap, so tabCount 3 draws bars after tabs 0 and 1, and tabCount 0 or 1 draws
        // none.
        for (i in 0 until tabCount - 1) {
            val startTab = getChildAt(i)
            val end = getTabEnd(startTab, null, false)
            val marginEnd = getMarginEnd(startTab)
            // In RTL the end edge lies on the left, so the margin is subtracted rather than added.
            val startX = if (isRtl) end - marginEnd else end + marginEnd
            dividerPaint.strokeWidth = width.toFloat()
            dividerPaint.color = tabColorizer.b(i)

            // Saving before the translate and rotate keeps them from piling up across iterations.
            val saveCount = canvas.save()
            try {
                canvas.translate(-offset / 2F, 0F)
                // Pivots 20 degrees about the bar's centre, for example y = 16dp + 12dp / 2 =
                // 22dp.
                canvas.rotate(20F, startX + width / 2F, separatorHeight / 2F + topMargin.toFloat())
                canvas.drawRoundRect(
                    startX.toFloat(),
                    topMargin.toFloat(),
                    startX + width.toFloat(),
                    (topMargin + separatorHeight).toFloat(),
                    corners.toFloat(),
                    corners.toFloat(),
                    dividerPaint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }
}
