/*
 * Draws two full-width horizontal lines over a vertically scrolling list, placed symmetrically
 * around the list's vertical centre and one item height apart. The spacing is measured from the
 * first visible item only, so it matches other rows only when all rows share that height.
 */
package com.velvoto.crucio.ui.profile.editor.adapter

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProfileEarDecoration(@ColorInt val lineColor: Int) : RecyclerView.ItemDecoration() {
    /**
     * A one-pixel stroke in the colour given to the constructor.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val layoutManager = parent.layoutManager
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            return
        }

        // Horizontal lists and lists without a LinearLayoutManager get no lines.
        if (!linearLayoutManager.canScrollVertically()) {
            return
        }

        // Nothing is drawn until an item is laid out. Example: in a 300px-tall list with 60px
        // rows, the centre is 150 and the half height is 30, so the lines fall at y=120 and y=180.
        val child = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition()) ?: return
        val center = parent.measuredHeight / 2.0f
        val childHeight = child.measuredHeight / 2.0f

        val topHorizontalY = center - childHeight
        canvas.drawLine(0f, topHorizontalY, parent.measuredWidth.toFloat(), topHorizontalY, linePaint)

        val bottomHorizontalY = center + childHeight
        canvas.drawLine(0f, bottomHorizontalY, parent.measuredWidth.toFloat(), bottomHorizontalY, linePaint)
    }
}
