/*
 * Draws two full-width horizontal lines over a vertically scrolling list, framing the one-row-high
 * band at the list's vertical centre.
 */
package com.velvoto.crucio.feature.profile.editor.adapter

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ProfileEarDecoration(lineColor: Int) : RecyclerView.ItemDecoration() {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Nothing is drawn without a LinearLayoutManager, when the list scrolls horizontally, or
        // when the first visible row has no view.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        if (!layoutManager.canScrollVertically()) {
            return
        }
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleItemView = layoutManager.findViewByPosition(firstVisiblePosition) ?: return

        // The first visible row's height stands for every row: with a 300px list and 60px rows,
        // the lines fall at y=120 and y=180.
        val startY = (parent.measuredHeight / 2f) - (firstVisibleItemView.measuredHeight / 2f)
        c.drawLine(0f, startY, parent.measuredWidth.toFloat(), startY, linePaint)

        val endY = (parent.measuredHeight / 2f) + (firstVisibleItemView.measuredHeight / 2f)
        c.drawLine(0f, endY, parent.measuredWidth.toFloat(), endY, linePaint)
    }
}
