package com.velvoto.crucio.ui.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The round send button of an input bar: a filled circle with an upward arrow. It is dimmed
 * while disabled (the input is empty or out of its length range).
 */
open class InputSendCircleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** The circle's colour. */
    protected open val circleColor: Int = 0xFF45DDEA.toInt()

    /** The arrow's colour. */
    protected open val arrowColor: Int = 0xFFFFFFFF.toInt()

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val arrow = Path()

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.3f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val radius = minOf(w, h) / 2f
        if (radius <= 0f) return
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h / 2f
        circlePaint.color = circleColor
        canvas.drawCircle(cx, cy, radius, circlePaint)

        val half = radius * 0.4f
        arrowPaint.color = arrowColor
        arrowPaint.strokeWidth = radius * 0.14f
        arrow.reset()
        arrow.moveTo(cx, cy + half)
        arrow.lineTo(cx, cy - half)
        arrow.moveTo(cx - half * 0.8f, cy - half * 0.2f)
        arrow.lineTo(cx, cy - half)
        arrow.lineTo(cx + half * 0.8f, cy - half * 0.2f)
        canvas.drawPath(arrow, arrowPaint)
    }
}
