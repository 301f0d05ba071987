/*
 * Extends ViewSwitcher with a corner delegate: attributes are read once at construction, corners
 * are updated after each measure pass, and the canvas is passed to the delegate before drawing.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ViewSwitcher

import unnamed.CornerDelegate

class CornerViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    // Reads the corner attributes and applies them on measure and draw
    private val cornerHelper = CornerDelegate(this)

    init {
        cornerHelper.initAttributes(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super.onMeasure, so the measured size is already set.
        cornerHelper.updateCorners()
    }

    override fun draw(canvas: Canvas) {
        // This runs before super.draw, so any canvas change also covers the background and
        // children.
        cornerHelper.clipCanvas(canvas)
        super.draw(canvas)
    }
}
