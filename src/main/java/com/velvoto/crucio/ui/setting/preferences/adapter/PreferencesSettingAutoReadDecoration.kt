/*
 * Item decoration that marks the selection band of a vertically scrolling LinearLayoutManager
 * list. It draws two 1px lines in lineColor across the full width, on top of the children.
 */
package com.velvoto.crucio.ui.setting.preferences.adapter

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreferencesSettingAutoReadDecoration(@param:ColorInt private val lineColor: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = lineColor
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 1f
    }

    // Draws two lines framing the item height around the vertical center of the list
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (parent.layoutManager !is LinearLayoutManager) {
            return
        }
        val m = parent.layoutManager as LinearLayoutManager
        if (m.canScrollVertically()) {
            val firstPosition = m.findFirstVisibleItemPosition()
            // If the list is empty or the first visible item is not laid out, there is nothing to
            // size the band from, so no lines are drawn.
            val firstView = m.findViewByPosition(firstPosition) ?: return
            val middle = parent.measuredHeight / 2f
            // Assumes every row has the first visible row's height: with a 300px list and 60px
            // rows, the lines land at y 120 and 180.
            val h = firstView.measuredHeight / 2f
            val top = middle - h
            canvas.drawLine(0f, top, parent.measuredWidth.toFloat(), top, paint)

            val bottom = middle + h
            canvas.drawLine(0f, bottom, parent.measuredWidth.toFloat(), bottom, paint)
        }
    }
}
