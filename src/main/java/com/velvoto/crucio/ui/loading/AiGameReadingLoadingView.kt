package com.velvoto.crucio.ui.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The reading progress of an AI game dialog line: a ring that fills as the line is read. The line
 * either gives its read duration, and the ring fills over that time, or a read percent (0-100).
 */
class AiGameReadingLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = 0x33000000
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        strokeCap = Paint.Cap.ROUND
        color = 0x99000000.toInt()
    }
    private val bounds = RectF()

    /** 0..1 */
    @JvmField var progress = 0f
    private var animator: ValueAnimator? = null

    /** The ring's animator while one runs (DispatchingCallback 14 starts / cancels it with the loading state). */
    val animators: List<ValueAnimator>
        get() = listOfNotNull(animator)

    /** Fills the ring from empty to full over [duration] milliseconds. */
    fun setProgressDuration(duration: Long) {
        animator?.cancel()
        progress = 0f
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.coerceAtLeast(0L)
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Shows a fixed read percent, 0-100. */
    fun setPercent(percent: Float) {
        animator?.cancel()
        animator = null
        progress = (percent / 100f).coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth / 2f
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint)
    }
}
