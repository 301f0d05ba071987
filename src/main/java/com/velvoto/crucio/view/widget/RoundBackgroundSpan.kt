/*
 * Draws a span's text over a rounded rectangle that can also have an outline. measureWidth adds
 * padding and stroke to the text's own width, raises it to a minimum, and stores it in the
 * inherited width. draw reads that stored width to size the rectangle, so a measure must come
 * before each draw. Config holds the sizes and colours, and the two paints are built from it when
 * first used.
 */
package com.velvoto.crucio.view.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.LazyThreadSafetyMode
import span.StyledTextSpan

class RoundBackgroundSpan(textConfig: StyledTextSpan.TextStyle, private val backgroundConfig: Config) : StyledTextSpan(textConfig) {
    private val rect = RectF()
    /**
     * Built on first draw without locking. The colour is read from the config at that moment, so
     * later config changes do not reach it.
     */
    private val fillPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = backgroundConfig.backgroundColor
        }
    }
    private val strokePaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = backgroundConfig.strokeWidth.toFloat()
            color = backgroundConfig.strokeColor
        }
    }
    private val strokeRect = RectF()

    /**
     * The constructor is private, so a Config is got only through Builder.config, which each
     * setter changes and returns the builder for chaining; every field starts at 0.
     */
    class Config private constructor() {
        var radius: Int = 0
        var horizontalPadding: Int = 0
        var backgroundColor: Int = 0
        var strokeColor: Int = 0
        var strokeWidth: Int = 0
        var verticalMargin: Int = 0
        var height: Int = 0
        var minWidth: Int = 0

        class Builder {
            val config: Config = Config()

            fun setRadius(radius: Int): Builder {
                config.radius = radius
                return this
            }

            fun setHorizontalPadding(horizontalPadding: Int): Builder {
                config.horizontalPadding = horizontalPadding
                return this
            }

            fun setBackgroundColor(backgroundColor: Int): Builder {
                config.backgroundColor = backgroundColor
                return this
            }

            fun setStrokeColor(strokeColor: Int): Builder {
                config.strokeColor = strokeColor
                return this
            }

            fun setStrokeWidth(strokeWidth: Int): Builder {
                config.strokeWidth = strokeWidth
                return this
            }

            fun setVerticalMargin(verticalMargin: Int): Builder {
                config.verticalMargin = verticalMargin
                return this
            }

            fun setHeight(height: Int): Builder {
                config.height = height
                return this
            }

            fun setMinWidth(minWidth: Int): Builder {
                config.minWidth = minWidth
                return this
            }
        }
    }

    override fun measureWidth(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Example: text 40, padding 8, stroke 2 gives 40 + 16 + 4 = 60, and a minWidth of 72 lifts
        // that to 72.
        width = super.measureWidth(paint, text, start, end, fm) + backgroundConfig.horizontalPadding * 2
        if (backgroundConfig.strokeWidth > 0) {
            width += backgroundConfig.strokeWidth * 2
        }

        if (width < backgroundConfig.minWidth) {
            width = backgroundConfig.minWidth
        }

        return width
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
        var rectTop: Float
        var rectBottom: Float
        // A fixed height centres the box in the line: top 0, bottom 40, height 24 gives 8 to 32.
        // Otherwise the box follows the font from ascent (negative) to descent around baseline y,
        // shrunk by verticalMargin at each edge.
        if (backgroundConfig.height > 0) {
            rectTop = top + (bottom - top - backgroundConfig.height) / 2f
            rectBottom = rectTop + backgroundConfig.height
        } else {
            rectTop = y + paint.ascent() + backgroundConfig.verticalMargin
            rectBottom = y + paint.descent() - backgroundConfig.verticalMargin
        }

        // The horizontal edges move in by half the stroke width, so x 10, width 60, stroke 2 gives
        // 11 to 69.
        rect.set(
            x + backgroundConfig.strokeWidth / 2f,
            rectTop,
            x + width - backgroundConfig.strokeWidth / 2f,
            rectBottom
        )
        canvas.drawRoundRect(rect, backgroundConfig.radius.toFloat(), backgroundConfig.radius.toFloat(), fillPaint)

        if (backgroundConfig.strokeWidth > 0) {
            // The outline rectangle is the fill rectangle inset by another half stroke on each
            // side, and its corner radius shrinks by the same half stroke.
            strokeRect.set(rect)
            strokeRect.inset(backgroundConfig.strokeWidth / 2f, backgroundConfig.strokeWidth / 2f)
            canvas.drawRoundRect(
                strokeRect,
                backgroundConfig.radius - backgroundConfig.strokeWidth / 2f,
                backgroundConfig.radius - backgroundConfig.strokeWidth / 2f,
                strokePaint
            )
        }

        // The text is drawn against the box's bounds, truncated to Int, in place of the line's top
        // and bottom.
        super.draw(canvas, text, start, end, x, rectTop.toInt(), y, rectBottom.toInt(), paint)
    }
}
