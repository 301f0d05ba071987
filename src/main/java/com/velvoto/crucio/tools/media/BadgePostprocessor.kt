/*
 * Fresco postprocessor that draws badge text onto the decoded bitmap in place and can then turn
 * the whole bitmap grey. The cache key keeps results apart by text and grey flag.
 */
package com.velvoto.crucio.tools.media

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import unnamed.GrayscaleBitmapFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint

class BadgePostprocessor(
    private val badgeText: String,
    private val isGreyBitmap: Boolean = false
) : BasePostprocessor() {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    override fun process(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        // Text size scales with width relative to 180 px. For example, a 360 px wide bitmap gives
        // a ratio of 2 and a text size of 48 px.
        val ratio = bitmap.width / 180F
        val w = bitmap.width
        val h = bitmap.height
        textPaint.textSize = 24 * ratio
        val rect = Rect()
        var text = badgeText
        // Only the first four characters are drawn.
        if (badgeText.length > 4) {
            text = badgeText.substring(0, 4)
        }
        textPaint.getTextBounds(text, 0, text.length, rect)
        // The text is centered horizontally, with its baseline at three quarters of the height,
        // for example y = 150 on a 200 px tall bitmap.
        canvas.drawText(text, (w - rect.width()) / 2F, h * 0.750F, textPaint)
        // The grey conversion runs after drawing, so the text is greyed as well.
        if (isGreyBitmap) {
            GrayscaleBitmapFilter.toGrayscale(bitmap)
        }
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        // Built from the full, untruncated text.
        return SimpleCacheKey(badgeText + "-" + (if (isGreyBitmap) "Grey" else "Normal"))
    }
}
