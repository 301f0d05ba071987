/*
 * A replacement span that draws its characters with its own TextPaint built from a TextConfig,
 * instead of the surrounding text's paint. The framework calls getSize first, which stores the
 * width from measureWidth in spanWidth. draw then reads spanWidth and measuredWidth, so it relies
 * on that call order. The text is centred horizontally within spanWidth, shifted by offsetX, and
 * centred vertically on the surrounding line.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan

open class TextSpan(private val config: TextConfig) : ReplacementSpan() {
    /**
     * Built once from config. The paint handed to getSize and draw is never used for measuring or
     * drawing; draw reads only its font metrics.
     */
    private val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = config.textSize.toFloat()
        isFakeBoldText = config.textBold
        color = config.textColor
        config.typeface?.let {
            typeface = it
        }
    }
    var spanWidth = 0
    var measuredWidth = 0

    /**
     * A subclass may return more than the text width. If it returns 100 while measuredWidth stays
     * 60, draw shifts the text right by 20 to centre it.
     */
    open fun measureWidth(
        paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        measuredWidth = this.paint.measureText(text.toString(), start, end).toInt()
        return measuredWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val pmFontMetrics = paint.fontMetrics
        val fontMetrics = this.paint.fontMetrics
        // Align the vertical center of this span's text with that of the surrounding text
        val transY =
            y + pmFontMetrics.bottom - (pmFontMetrics.bottom - pmFontMetrics.top) / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom
        canvas.drawText(
            text,
            start,
            end,
            x + (spanWidth - measuredWidth) / 2f + config.offsetX,
            transY,
            this.paint
        )
    }

    class TextConfig(
        val textBold: Boolean = false,
        val textColor: Int = Color.BLACK,
        val textSize: Int = 30,
        val offsetX: Int = 0,
        val typeface: Typeface? = null
    ) {
        /**
         * Compares all five fields by value, so separately built configs with the same settings
         * are equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as TextConfig
            if (textBold != other.textBold) return false
            if (textColor != other.textColor) return false
            if (textSize != other.textSize) return false
            if (offsetX != other.offsetX) return false
            if (typeface != other.typeface) return false
            return true
        }

        override fun hashCode(): Int {
            var result = textBold.hashCode()
            result = 31 * result + textColor
            result = 31 * result + textSize
            result = 31 * result + offsetX
            result = 31 * result + (typeface?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TextConfig(textBold=$textBold, textColor=$textColor, textSize=$textSize, offsetX=$offsetX, typeface=$typeface)"
        }

    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        spanWidth = measureWidth(paint, text, start, end, fm)
        return spanWidth
    }

}
