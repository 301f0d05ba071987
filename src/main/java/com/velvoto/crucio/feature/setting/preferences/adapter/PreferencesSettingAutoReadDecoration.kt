/*
 * Draws two horizontal lines over a vertical list, one item height apart and centered on the list,
 * to mark a middle selection band.
 */
package com.velvoto.crucio.feature.setting.preferences.adapter

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreferencesSettingAutoReadDecoration(@ColorInt lineColor: Int) : RecyclerView.ItemDecoration() {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // Nothing is drawn unless the layout manager is a LinearLayoutManager that scrolls
        // vertically.
        if (layoutManager?.canScrollVertically() == true) {
            // If no item is visible, or its view is not laid out, the lookup yields null and
            // nothing is drawn.
            val item = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
            if (item != null) {
                // The first visible item's height sets the band. With a 300px list and 60px items,
                // the lines fall at y=120 and y=180.
                val y = parent.measuredHeight / 2f - item.measuredHeight / 2f
                c.drawLine(0f, y, parent.measuredWidth.toFloat(), y, linePaint)
                val y2 = parent.measuredHeight / 2f + item.measuredHeight / 2f
                c.drawLine(0f, y2, parent.measuredWidth.toFloat(), y2, linePaint)
            }
        }
    }
}
