/*
 * Fresco postprocessor that paints the bitmap's dominant color behind its own pixels, so
 * transparent PNG areas show that color. drawDominantColor is shared with
 * DominantPngBlurPostprocessor and returns the canvas over the bitmap so callers can keep drawing
 * on it.
 */
package com.velvoto.crucio.tools.media

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import android.graphics.Canvas
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

class DominantPngPostprocessor(
    private val url: String? = null,
    @ColorInt private val overlayColor: Int = Color.TRANSPARENT,
    @ColorInt private val defaultColor: Int = Color.BLACK,
    private val modifyColorCallback: ((Int) -> Int)? = null
) : BasePostprocessor() {

    override fun process(bitmap: Bitmap) {
        drawDominantColor(bitmap, overlayColor, defaultColor, modifyColorCallback)
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        return SimpleCacheKey("DominantPng-$url")
    }

    companion object {
        fun drawDominantColor(bitmap: Bitmap, @ColorInt overlayColor: Int, @ColorInt defaultColor: Int, modifyColorCallback: ((Int) -> Int)?): Canvas {
            // The mutable copy keeps the original pixels, because the fill below overwrites the
            // bitmap before they are drawn back on top.
            val srcBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            // Palette reads the bitmap before it is filled, and defaultColor is used when no
            // dominant swatch is found.
            var dominantColor = Palette.from(bitmap).generate().getDominantColor(defaultColor)
            if (overlayColor != Color.TRANSPARENT) {
                // A non-transparent overlay is composited over the dominant color, and the
                // callback then receives the composited value.
                dominantColor = ColorUtils.compositeColors(overlayColor, dominantColor)
            }
            if (modifyColorCallback != null) {
                dominantColor = modifyColorCallback(dominantColor)
            }
            return Canvas(bitmap).also {
                it.drawColor(dominantColor)
                // The copy is drawn with its alpha, so transparent pixels keep the fill while
                // opaque ones look unchanged.
                it.drawBitmap(srcBitmap,0F, 0F, null)
            }
        }
    }
}
