package com.velvoto.crucio.ui.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

/**
 * Three dots that pulse one after another while an AI reply is being written. The dots are drawn
 * with [paint]; its colour (alpha included) is the brightest a dot gets.
 */
class AiLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.GRAY
    }

    private val circleRadius = dp(3f)
    private val circleSpacing = dp(4f)
    private var progress = 0f

    /** One cycle runs the pulse over all three dots. */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    /** The view's animators, started and cancelled together (DispatchingCallback 18). */
    val animators: List<ValueAnimator>
        get() = listOf(animator)

    /** Each dot's scale; a stopped loading view shows its dots at half size (DispatchingCallback 18). */
    val dotScales = FloatArray(DOT_COUNT) { 1f }

    fun setLoadingColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = (circleRadius * 2 * DOT_COUNT + circleSpacing * (DOT_COUNT - 1)).toInt()
        val contentHeight = (circleRadius * 2).toInt()
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val baseAlpha = paint.alpha
        val contentWidth = circleRadius * 2 * DOT_COUNT + circleSpacing * (DOT_COUNT - 1)
        var cx = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f + circleRadius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until DOT_COUNT) {
            // Each dot lags the one before it by a third of the cycle; its alpha swings between
            // 30% and 100% of the paint's own alpha.
            val phase = (progress - i / DOT_COUNT.toFloat() + 1f) % 1f
            val wave = (sin(phase * 2 * PI).toFloat() + 1f) / 2f
            paint.alpha = (baseAlpha * (0.3f + 0.7f * wave)).toInt()
            canvas.drawCircle(cx, cy, circleRadius * dotScales[i], paint)
            cx += circleRadius * 2 + circleSpacing
        }
        paint.alpha = baseAlpha
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    /** Runs only while attached and shown, so hidden list items cost nothing. */
    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private companion object {
        const val DOT_COUNT = 3
    }
}
