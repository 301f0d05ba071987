/*
 * Draws a small square voice indicator in one of three states: a static play triangle, an
 * eight-spoke spinner, or five sine-driven bars. One repeating 0-to-1 animator writes fraction and
 * invalidates, and onDraw uses state and fraction to choose and shape the drawing. The state
 * setters never start the animator themselves. They pause or resume a VisibilityTracker, which is
 * fed by attach, detach and visibility callbacks, and its callback starts or cancels the animator.
 */
package com.velvoto.crucio.feature.ai_chat.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.sin
import unnamed.VisibilityTracker
import unnamed.dp

class AiChatVoiceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL_AND_STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 4f.dp
    }
    private val iconOffset = 1f.dp
    private val trianglePath = Path()
    private val triangleWidth = 3.8f.dp
    private val triangleHeight = 4.5f.dp

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }
    private val barWidth = 2f.dp
    private val barGap = 2f.dp
    private val minBarHeight = 4f.dp
    private val maxBarHeight = 8f.dp

    private val spokePaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }
    private val spinnerSize = 12f.dp

    /**
     * One cycle lasts 2000 ms and repeats forever; its value becomes fraction, which both animated
     * drawings treat as the position within the cycle.
     */
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000L
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { animator ->
            updateFraction(animator)
        }
    }

    private val visibilityTracker = VisibilityTracker(
        onVisibilityChanged = { shouldAnimate ->
            toggleAnimation(shouldAnimate)
        }
    )

    var fraction = 0f
    /**
     * Each bar's k is how many sine periods it runs per animator cycle, and its phase, in 0..1,
     * shifts where it starts; all five bars use k = 2.
     */
    private val bars = arrayOf(
        BarParam(2, 0.4f),
        BarParam(2, 0.8f),
        BarParam(2, 0.3f),
        BarParam(2, 1f),
        BarParam(2, 0.5f)
    )

    // 0: play icon, 1: loading spinner, 2: animated bars
    private var state = 0

    fun showIdle() {
        setState(0)
    }

    fun showLoading() {
        setState(1)
    }

    fun showWaveform() {
        setState(2)
    }

    /**
     * Returns early on an unchanged state so the tracker is not paused or resumed twice; idle
     * pauses it because the play icon is static, while loading and bars resume it.
     */
    private fun setState(newState: Int) {
        if (state == newState) {
            return
        }
        state = newState
        invalidate()

        if (state == 0) {
            visibilityTracker.onPause()
        } else {
            visibilityTracker.onResume()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.detach(null)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityTracker.onWindowVisibilityChanged(visibility)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibilityTracker.onViewVisibilityChanged(this, visibility)
    }

    private fun toggleAnimation(shouldAnimate: Boolean) {
        if (shouldAnimate) {
            animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        when (state) {
            1 -> drawSpinner(canvas, fraction)
            2 -> drawBars(canvas, fraction)
            0 -> drawPlayIcon(canvas)
        }
    }

    private fun drawPlayIcon(canvas: Canvas) {
        trianglePath.reset()
        val centerX = width.toFloat()
        // Width serves for both axes, matching the square size from onMeasure; the triangle is
        // centred, nudged right by iconOffset, and its tip sits at mid-height.
        val startX = (centerX - triangleWidth) / 2 + iconOffset
        val startY = (centerX - triangleHeight) / 2
        trianglePath.moveTo(startX, startY)
        trianglePath.lineTo(startX, startY + triangleHeight)
        trianglePath.lineTo(startX + triangleWidth, centerX / 2f)
        trianglePath.close()
        canvas.drawPath(trianglePath, strokePaint)
    }

    private fun drawSpinner(canvas: Canvas, fraction: Float) {
        val outerRadius = spinnerSize / 3.6f
        val innerRadius = spinnerSize / 2.5f
        spokePaint.strokeWidth = spinnerSize / 6f
        // step runs from 0 to 23 over one cycle, so the faded pattern turns three times per cycle;
        // at fraction 0.5, step is 12, so spoke 0 gets index (0 - 12).mod(8) = 4 and alpha 5 × 128
        // / 8 = 80.
        val step = ((fraction * 8) * 3).toInt()
        val saveCount = canvas.save()
        try {
            canvas.translate(canvas.width / 2f, canvas.height / 2f)
            repeat(8) {
                val i = (it - step).mod(8)
                // Alpha climbs from 16 to 128 across consecutive spokes, leaving one brightest
                // spoke with a fading tail behind it.
                spokePaint.alpha = ((i + 1) * 128) / 8
                canvas.drawLine(0f, -outerRadius, 0f, -innerRadius, spokePaint)
                canvas.rotate(45f)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    private fun drawBars(canvas: Canvas, fraction: Float) {
        val centerY = height / 2f
        bars.forEachIndexed { index, bar ->
            val phase = (bar.phase - 0.5f) * Math.PI.toFloat()
            var scale = sin(2.0 * Math.PI * bar.k * fraction + phase).toFloat()
            // Maps the sine's -1..1 onto 0..1 so each height stays between minBarHeight and
            // maxBarHeight.
            scale = (scale + 1f) / 2f
            val height = minBarHeight + (maxBarHeight - minBarHeight) * scale
            // Bars are left-aligned at steps of barWidth + barGap and centred vertically on the
            // view.
            val left = 0f + index * (barWidth + barGap)
            val right = left + barWidth
            val top = centerY - height / 2f
            val bottom = centerY + height / 2f
            canvas.drawRect(left, top, right, bottom, barPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs and always takes an 18 dp square.
        setMeasuredDimension(18f.dp.toInt(), 18f.dp.toInt())
    }

    data class BarParam(val k: Int, val phase: Float)

    companion object {
        const val SPOKE_COUNT = 8

        /**
         * Runs on every animator frame: it stores the animated value and redraws, so onDraw sees
         * the current position within the cycle.
         */
        private fun AiChatVoiceStateView.updateFraction(animator: ValueAnimator) {
            fraction = animator.animatedValue as Float
            invalidate()
        }
    }
}
