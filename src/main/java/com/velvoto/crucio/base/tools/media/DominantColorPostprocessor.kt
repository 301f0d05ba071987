/*
 * A Fresco postprocessor that paints the whole bitmap one colour: the Palette dominant colour,
 * optionally with an overlay composited on top and then passed through a filter. With a non-empty
 * cacheKey, the final colour is stored in a shared LRU cache, so a later bitmap with the same key
 * skips Palette, and that key also becomes the postprocessor cache key.
 */
package com.velvoto.crucio.base.tools.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.collection.LruCache
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import unnamed.CacheKey2

class DominantColorPostprocessor(
    private val cacheKey: String? = null,
    private val overlayColor: Int = Color.TRANSPARENT,
    private val defaultColor: Int = Color.BLACK,
    private val colorFilter: ((Int) -> Int)? = null
) : BasePostprocessor() {

    override fun process(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)

        if (!cacheKey.isNullOrEmpty()) {
            // A hit holds the already filtered colour, so it is drawn as is.
            val color = bitmapCache[cacheKey]
            if (color != null) {
                canvas.drawColor(color)
                return
            }
        }

        val dominantColor = Palette.from(bitmap).generate().getDominantColor(defaultColor)
        // TRANSPARENT means no overlay; otherwise the overlay is drawn over the dominant colour,
        // so a half-alpha black overlay darkens it.
        val compositeColor = if (overlayColor != Color.TRANSPARENT) {
            ColorUtils.compositeColors(overlayColor, dominantColor)
        } else {
            dominantColor
        }

        val filterColor = colorFilter?.invoke(compositeColor) ?: compositeColor

        if (!cacheKey.isNullOrEmpty()) {
            bitmapCache.put(cacheKey, filterColor)
        }

        canvas.drawColor(filterColor)
    }

    override fun getPostprocessorCacheKey(): CacheKey? {
        // No key means no postprocessor cache key for this postprocessor.
        if (cacheKey.isNullOrEmpty()) {
            return null
        }

        return CacheKey2(cacheKey)
    }

    companion object {
        val bitmapCache = object : LruCache<String, Int>(100) {
            // Each entry counts as 1, so the limit of 100 is a count of keys.
            override fun sizeOf(key: String, value: Int): Int {
                return 1
            }
        }
    }
}
