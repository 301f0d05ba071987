/*
 * Draws a row of 23 vertical round-capped bars, each sized from its entry in heights as a fraction
 * of the view height and centred on the vertical middle. onSizeChanged computes offsetX from the
 * free width once the size is known, and onDraw starts the first bar from that offset. reset
 * cancels the animator, zeroes heights, targets and previous, and redraws, so every bar drops to
 * minHeight.
 */
package com.velvoto.crucio.ui.media.audio

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.AnimatorUpdateDispatcher
import unnamed.DimenUtils
import unnamed.solveFactor

class AudioRecordWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val barCount: Byte = 23
    private val lineWidth = DimenUtils.dpToPxFloat(3f)
    private val lineSpace = DimenUtils.dpToPxFloat(3f)
    private val minHeight = DimenUtils.dpToPxFloat(2f)

    private var offsetX = 0f
    /**
     * Fractions of measuredHeight, one per bar; a value of 0 or below draws the bar at minHeight.
     */
    val heights = FloatArray(barCount.toInt())
    val targets = FloatArray(barCount.toInt())
    val previous = FloatArray(barCount.toInt())

    private val animator = ValueAnimator.ofFloat(0f, 1f)
        .apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateDispatcher(this@AudioRecordWaveView, 0x7.toByte()))
        }

    private var level = 50f

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth
        paint.color = if (DimenUtils.isDarkMode(context.resources)) Color.BLACK else Color.WHITE
    }

    fun reset() {
        animator.cancel()

        for (i in 0 until barCount) {
            heights[i] = 0f
            targets[i] = 0f
            previous[i] = 0f
        }

        level = 50f

        // Needed because the zeroed arrays only show once onDraw runs again.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val centerY: Int = height / 2
        val lineWidthHalf = lineWidth / 2f

        var startX = lineWidthHalf + offsetX

        for (i in 0 until barCount) {
            // Round caps add half the stroke width at each end, so lineWidth is taken off to keep
            // the drawn bar within heights[i] times measuredHeight. E.g. 80 px tall, 0.5 and a 6
            // px stroke: 40 - 6 = 34 px; at 0 the result is -6 and becomes minHeight.
            val lineHeight = (heights[i] * measuredHeight - lineWidth).coerceAtLeast(minHeight)
            canvas.drawLine(startX, centerY - lineHeight / 2f, startX, centerY + lineHeight / 2f, paint)

            startX += lineWidth + lineSpace
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Width left after the bars themselves; it goes to solveFactor with the barCount - 1 gaps
        // and lineSpace to get the left offset.
        val contentWidth = w.toFloat() - barCount * lineWidth
        offsetX = (barCount - 1).toFloat().solveFactor(lineSpace, contentWidth, 2f)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
