/*
 * Draws text over a rounded-rectangle background with an optional border, sized from a
 * BackgroundConfig. measureWidth adds padding and border on both sides to the width from TextSpan,
 * raises the result to at least minWidth and stores it in spanWidth. draw then reads spanWidth for
 * the rectangle's right edge, so each draw depends on an earlier measure. Both paints are created
 * on first draw, and the two RectF buffers are reused on every draw instead of being allocated per
 * call.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.LazyThreadSafetyMode

class BackgroundSpan(
    textConfig: TextSpan.TextConfig,
    @JvmField val config2: BackgroundConfig
) : TextSpan(textConfig) {
    private val rectBuffer = RectF()
    private val strokeRectBuffer = RectF()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access to these paints must happen on
     * a single thread.
     */
    private val fillPaint = lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
            color = config2.backgroundColor
            style = Paint.Style.FILL
        }
    }

    private val strokePaint = lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            isAntiAlias = true
            color = config2.strokeColor
            style = Paint.Style.STROKE
            strokeWidth = config2.strokeWidth.toFloat()
        }
    }

    override fun measureWidth(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        val bgPadding = config2.padding * 2
        // Example: text 40, padding 6 and stroke 2 give 40+12=52, then 56 with the border; a
        // minWidth of 60 makes the method return 60.
        var width = super.measureWidth(paint, text, start, end, fmi) + bgPadding
        spanWidth = width

        if (config2.strokeWidth > 0) {
            width += config2.strokeWidth * 2
            spanWidth = width
        }

        val minWidth = config2.minWidth
        if (width < minWidth) {
            spanWidth = minWidth
            return minWidth
        }
        return width
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val top2: Float
        val bottom2: Float
        val height = config2.height
        if (height > 0) {
            // Fixed height: center the background vertically within the line
            top2 = (bottom - top - height) / 2f + top
            bottom2 = top2 + height
        } else {
            // With no fixed height the box runs from the font ascent (negative, so above baseline
            // y) to the descent, shrunk by margin at each end.
            top2 = y + paint.ascent() + config2.margin
            bottom2 = y + paint.descent() - config2.margin
        }

        val right = x + spanWidth - config2.strokeWidth / 2f
        // The fill starts half a stroke width after x and ends half a stroke width before
        // x+spanWidth.
        rectBuffer.set(x + config2.strokeWidth / 2f, top2, right, bottom2)
        canvas.drawRoundRect(rectBuffer, config2.radius.toFloat(), config2.radius.toFloat(), fillPaint.value)

        if (config2.strokeWidth > 0) {
            strokeRectBuffer.set(rectBuffer)
            strokeRectBuffer.inset(config2.strokeWidth / 2f, config2.strokeWidth / 2f)
            // The border rect is inset by another half stroke width, and the corner radius is
            // reduced by that same half width.
            canvas.drawRoundRect(strokeRectBuffer, config2.radius - config2.strokeWidth / 2f, config2.radius - config2.strokeWidth / 2f, strokePaint.value)
        }

        // The text is drawn with top and bottom replaced by the background bounds, truncated to
        // Int.
        super.draw(canvas, text, start, end, x, top2.toInt(), y, bottom2.toInt(), paint)
    }

    data class BackgroundConfig(
        val radius: Int = ZERO,
        val padding: Int = ZERO,
        val backgroundColor: Int = ZERO,
        val strokeColor: Int = ZERO,
        val strokeWidth: Int = ZERO,
        val margin: Int = ZERO,
        val height: Int = ZERO,
        val minWidth: Int = ZERO
    )

    companion object {
        private const val ZERO = 0
    }
}
