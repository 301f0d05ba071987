/*
 * Cuts a strip clipLength pixels wide off one edge before drawing, hiding that part of the
 * background and children alike. direction picks the edge: 0 top, 1 left, 2 bottom, 3 right.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velvoto.crucio.R
import unnamed.DimenUtils

class ClipFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DIRECTION_TOP = 0
        private const val DIRECTION_BOTTOM = 2
        private const val DIRECTION_RIGHT = 3
        private const val DIRECTION_LEFT = 1
    }

    /**
     * This default only holds when no attributes are given; with attributes, a missing length
     * becomes 0.
     */
    var clipLength = DimenUtils.dpToPx(24)

    /**
     * Setting this or clipLength does not invalidate the view; the new clip shows on the next
     * draw.
     */
    var direction = DIRECTION_TOP

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ClipFrameLayout)
            clipLength = a.getDimension(R.styleable.ClipFrameLayout_cfl_clip_length, 0f).toInt()
            direction = a.getInteger(R.styleable.ClipFrameLayout_cfl_clip_direction, DIRECTION_TOP)
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // Unknown directions clip the top. With width 200 and clipLength 24, right gives Rect(0,
        // 0, 176, height).
        val rect = when (direction) {
            DIRECTION_RIGHT -> Rect(0, 0, measuredWidth - clipLength, measuredHeight)
            DIRECTION_BOTTOM -> Rect(0, 0, measuredWidth, measuredHeight - clipLength)
            DIRECTION_LEFT -> Rect(clipLength, 0, measuredWidth, measuredHeight)
            DIRECTION_TOP -> Rect(0, clipLength, measuredWidth, measuredHeight)
            else -> Rect(0, clipLength, measuredWidth, measuredHeight)
        }
        canvas.clipRect(rect)
        super.draw(canvas)
    }

}
