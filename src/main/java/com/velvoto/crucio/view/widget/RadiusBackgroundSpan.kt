/*
 * Draws a text span on a rounded-rectangle background, with an optional border, through the
 * BaseTextSpan measure/draw hooks. measureWidth stores spanWidth, and draw later reads it for the
 * rectangle's right edge, so draw depends on a prior measure pass. All sizing and colors come from
 * a SpanConfig made through its Builder, where zero values turn off the fixed height, the minimum
 * width and the border.
 */
package com.velvoto.crucio.view.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.LazyThreadSafetyMode
import unnamed.TextSpan as BaseTextSpan

/**
 * 圆角背景span
 */
class RadiusBackgroundSpan(textConfig: BaseTextSpan.TextConfig, private val backgroundConfig: SpanConfig) : BaseTextSpan(textConfig) {
    /**
     * These rectangles are reused on each draw so that no object is allocated per frame.
     */
    private val bounds = RectF()
    private val strokeBounds = RectF()
    /**
     * Both paints are created on first use without synchronization, and they take the config's
     * colors and stroke width at that moment.
     */
    private val backgroundPaintLazy = lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = backgroundConfig.backgroundColor
        }
    }
    private val strokePaintLazy = lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = backgroundConfig.strokeWidth.toFloat()
            color = backgroundConfig.strokeColor
        }
    }

    private val backgroundPaint: Paint by backgroundPaintLazy
    private val strokePaint: Paint by strokePaintLazy

    /**
     * The base width is increased by padding on both sides and stroke on both sides, then raised
     * to minWidth. For example, a base of 40 with padding 6 and stroke 2 gives 40 + 12 + 4 = 56,
     * and a minWidth of 60 makes it 60.
     */
    override fun measureWidth(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        spanWidth = super.measureWidth(paint, text, start, end, fm)
        spanWidth += backgroundConfig.padding * 2
        if (backgroundConfig.strokeWidth > 0) {
            spanWidth += backgroundConfig.strokeWidth * 2
        }
        if (spanWidth < backgroundConfig.minWidth) {
            spanWidth = backgroundConfig.minWidth
        }
        return spanWidth
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val rectTop: Float
        val rectBottom: Float

        // A positive height centers a box of that height in the line: with top 0, bottom 40 and
        // height 24, the box runs from 8 to 32. Otherwise the box follows the font's ascent and
        // descent around baseline y, shrunk by margin on each side.
        if (backgroundConfig.height > 0) {
            rectTop = top + (bottom - top - backgroundConfig.height) / 2f
            rectBottom = rectTop + backgroundConfig.height
        } else {
            rectTop = paint.ascent() + y + backgroundConfig.margin
            rectBottom = paint.descent() + y - backgroundConfig.margin
        }

        // 绘制背景
        bounds.set(x + backgroundConfig.strokeWidth / 2f, rectTop, x + spanWidth - backgroundConfig.strokeWidth / 2f, rectBottom)
        // The bounds above are inset horizontally by half the stroke width so that a border drawn
        // later stays within spanWidth.
        canvas.drawRoundRect(bounds, backgroundConfig.radius.toFloat(), backgroundConfig.radius.toFloat(), backgroundPaint)

        // 绘制边框
        if (backgroundConfig.strokeWidth > 0) {
            strokeBounds.set(bounds)
            // The border path is inset by another half stroke because a stroke is centered on its
            // path. The corner radius is reduced by the same amount to stay concentric: radius 8
            // with stroke 2 gives 7.
            strokeBounds.inset(backgroundConfig.strokeWidth / 2f, backgroundConfig.strokeWidth / 2f)
            canvas.drawRoundRect(strokeBounds, backgroundConfig.radius - backgroundConfig.strokeWidth / 2f, backgroundConfig.radius - backgroundConfig.strokeWidth / 2f, strokePaint)
        }

        // The base draw gets the box edges, truncated to Int, in place of the line's top and
        // bottom.
        super.draw(canvas, text, start, end, x, rectTop.toInt(), y, rectBottom.toInt(), paint)
    }

    /**
     * The private constructor means instances come only from Builder. Every field defaults to 0.
     */
    class SpanConfig private constructor() {
        internal var radius: Int = 0
        internal var padding: Int = 0
        internal var backgroundColor: Int = 0
        internal var strokeColor: Int = 0
        internal var strokeWidth: Int = 0
        internal var margin: Int = 0
        internal var height: Int = 0
        internal var minWidth: Int = 0

        /**
         * strokeColor and strokeWidth stay 0 unless set, and then the stroke branch does not draw.
         */
        class Builder {
            private val config: SpanConfig = SpanConfig()

            fun radius(radius: Int): Builder {
                config.radius = radius
                return this
            }

            fun padding(padding: Int): Builder {
                config.padding = padding
                return this
            }

            fun backgroundColor(backgroundColor: Int): Builder {
                config.backgroundColor = backgroundColor
                return this
            }

            fun margin(margin: Int): Builder {
                config.margin = margin
                return this
            }

            fun height(height: Int): Builder {
                config.height = height
                return this
            }

            fun minWidth(minWidth: Int): Builder {
                config.minWidth = minWidth
                return this
            }

            fun strokeColor(strokeColor: Int): Builder {
                config.strokeColor = strokeColor
                return this
            }

            fun strokeWidth(strokeWidth: Int): Builder {
                config.strokeWidth = strokeWidth
                return this
            }

            /**
             * Returns the builder's own instance, so setter calls made after build still change
             * that config.
             */
            fun build(): SpanConfig {
                return config
            }
        }
    }
}
