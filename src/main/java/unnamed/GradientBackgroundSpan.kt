/*
 * Paints a rounded box filled with a horizontal gradient behind a TextSpan's text, and widens the
 * measured span by the padding on both sides.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt

class GradientBackgroundSpan(textConfig: TextSpan.TextConfig, private val config3: BackgroundConfig) : TextSpan(textConfig) {
    data class BackgroundConfig(
        val radius: Int = 0,
        val padding: Int = 0,
        @ColorInt
        val startColor: Int = 0,
        @ColorInt
        val endColor: Int = 0
    )

    private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val rect = RectF()
    /**
     * The gradient is built over a unit width so that draw can stretch it by scaling the local
     * matrix instead of creating a new shader.
     */
    private val gradient = LinearGradient(0f, 0f, 1f, 0f, config3.startColor, config3.endColor, Shader.TileMode.CLAMP)
    private val matrix = Matrix()

    init {
        paint2.shader = gradient
    }

    override fun measureWidth(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // shl 1 doubles the padding, one share per side: text width 40 with padding 6 gives 52.
        spanWidth = super.measureWidth(paint, text, start, end, fm) + (config3.padding shl 1)

        return spanWidth
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        rect.set(x, y + paint.ascent(), x + spanWidth, y + paint.descent())

        val centerY = (bottom + top) / 2
        // The gradient covers 80% of the span width, and CLAMP holds the end color across the
        // rest.
        matrix.setScale(spanWidth * 0.8f, 1f)
        matrix.postTranslate(x, centerY.toFloat())
        gradient.setLocalMatrix(matrix)

        canvas.drawRoundRect(rect, config3.radius.toFloat(), config3.radius.toFloat(), paint2)

        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }
}
