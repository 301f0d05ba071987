package com.velvoto.crucio.view.widget

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.LinearLayout
import labelstyle.LabelStyle
import unnamed.TextSpan

/**
 * A text label on a rounded gradient background (the live user card's "房主" / "管理" tags): a
 * fixed width and height when given, else the text width plus padding and the text line's height.
 */
class LabelSpan(labelStyle: LabelStyle.Style, private val config: LabelSpanConfig) : TextSpan(labelStyle.toTextConfig()) {
    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun measureWidth(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        spanWidth = super.measureWidth(paint, text, start, end, fontMetricsInt) + config.padding * 2
        if (config.width > 0) {
            spanWidth = config.width
        }
        return spanWidth
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (config.height > 0) {
            val rectTop = top + (bottom - top - config.height) / 2f
            rect.set(x, rectTop, x + spanWidth, rectTop + config.height)
        } else {
            rect.set(x, y + paint.ascent(), x + spanWidth, y + paint.descent())
        }
        backgroundPaint.shader = createGradient(rect)
        val radius = config.cornerRadius.toFloat()
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }

    /**
     * The gradient runs from start to end colour across [bounds]: left to right for
     * LinearLayout.HORIZONTAL (0), top to bottom for LinearLayout.VERTICAL (1).
     */
    private fun createGradient(bounds: RectF): Shader {
        return if (config.gradientOrientation == LinearLayout.VERTICAL) {
            LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, config.startColor, config.endColor, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top, config.startColor, config.endColor, Shader.TileMode.CLAMP)
        }
    }

    class LabelSpanConfig private constructor(
        val gradientOrientation: Int,
        val startColor: Int,
        val endColor: Int,
        val cornerRadius: Int,
        val padding: Int,
        val width: Int,
        val height: Int,
    ) {
        class Builder {
            private var gradientOrientation = 0
            private var startColor = 0
            private var endColor = 0
            private var cornerRadius = 0
            private var padding = 0
            private var width = 0
            private var height = 0

            fun gradientOrientation(orientation: Int) = apply { gradientOrientation = orientation }
            fun startColor(color: Int) = apply { startColor = color }
            fun endColor(color: Int) = apply { endColor = color }
            fun cornerRadius(radius: Int) = apply { cornerRadius = radius }
            fun padding(padding: Int) = apply { this.padding = padding }
            fun width(width: Int) = apply { this.width = width }
            fun height(height: Int) = apply { this.height = height }

            fun build(): LabelSpanConfig = LabelSpanConfig(gradientOrientation, startColor, endColor, cornerRadius, padding, width, height)
        }
    }
}
