/*
 * Clips everything this FrameLayout draws, background and children included, to its measured
 * bounds minus a strip of clipLength pixels on the edge chosen by direction.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velvoto.crucio.R
import density.DensityUtils

/**
 * 绘制时按 direction 裁掉一侧 clipLength 长度的区域
 */
class ClipFrameLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * 被裁掉的边：
     * 0: 上
     * 1: 左
     * 2: 下
     * 3: 右
     * 其他值同 0
     */
    var direction: Int = 0
    /**
     * The 24dp default applies only when there are no XML attributes; when attributes are given
     * but the clip length is missing, it becomes 0.
     */
    var clipLength: Int = DensityUtils.dpToPx(24)

    init {
        readAttributes(context, attributeSet)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ClipFrameLayout)
        clipLength = typedArray.getDimension(1, 0f).toInt()
        direction = typedArray.getInteger(0, direction)
        typedArray.recycle()
    }

    /**
     * The clip is set before super.draw so it covers the whole drawing pass. For example, measured
     * 100 by 200 with clipLength 24 and direction 2 gives Rect(0, 0, 100, 176), which hides the
     * bottom 24 pixels.
     */
    override fun draw(canvas: Canvas) {
        val rect = when (direction) {
            0 -> {
                Rect(0, clipLength, measuredWidth, measuredHeight)
            }
            1 -> {
                Rect(clipLength, 0, measuredWidth, measuredHeight)
            }
            2 -> {
                Rect(0, 0, measuredWidth, measuredHeight - clipLength)
            }
            3 -> {
                Rect(0, 0, measuredWidth - clipLength, measuredHeight)
            }
            else -> {
                Rect(0, clipLength, measuredWidth, measuredHeight)
            }
        }
        canvas.clipRect(rect)
        super.draw(canvas)
    }

    companion object
}
