package com.velvoto.crucio.tools.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * Draws a wealth badge's level text and name onto its image, each in the badge's first text
 * colour with the first stroke colour around it (white text without a stroke when none is given).
 */
class BadgeImage(
    private val level: Int,
    private val levelText: String?,
    private val name: String?,
    private val textColors: List<String>?,
    private val strokeColors: List<String>?
) : BasePostprocessor() {

    private fun parseColor(colors: List<String>?): Int? {
        val color = colors?.firstOrNull() ?: return null
        return runCatching { Color.parseColor(color) }.getOrNull()
    }

    private fun drawCentered(canvas: Canvas, text: String, x: Float, baseline: Float, paint: TextPaint) {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        canvas.drawText(text, x - rect.width() / 2F, baseline, paint)
    }

    override fun process(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        // Text size scales with a 180 px reference width, as BadgePostprocessor does.
        val ratio = bitmap.width / 180F
        val textColor = parseColor(textColors) ?: Color.WHITE
        val strokeColor = parseColor(strokeColors)
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24 * ratio }
        // The level text sits on the left third, the name centred in the rest.
        val lines = listOf(
            (levelText ?: level.toString()) to (bitmap.width / 6F),
            name.orEmpty() to (bitmap.width * 7 / 12F)
        )
        val baseline = bitmap.height * 0.68F
        for ((text, x) in lines) {
            if (text.isEmpty()) continue
            if (strokeColor != null) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 3 * ratio
                paint.color = strokeColor
                drawCentered(canvas, text, x, baseline, paint)
            }
            paint.style = Paint.Style.FILL
            paint.color = textColor
            drawCentered(canvas, text, x, baseline, paint)
        }
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        return SimpleCacheKey("badge-$level-$levelText-$name-$textColors-$strokeColors")
    }
}
