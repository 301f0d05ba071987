/*
 * Fresco postprocessor that draws the first four characters of a name in white on a bitmap, then
 * optionally grays the whole bitmap, text included.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

class WatermarkEffect(
    private val name: String,
    private val grayscale: Boolean = false
) : BasePostprocessor() {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        // Each name and grayscale choice gets its own cache key, so the two variants are cached
        // apart.
        val suffix = if (grayscale) "Grey" else "Normal"
        val key = TextHelper.joinStrings(name, "-", suffix)
        return SimpleCacheKey(key)
    }

    override fun process(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)

        // Text size scales with width against a 180 px base: a 360 px bitmap gives scale 2 and 48
        // px text.
        val bitmapScale = bitmap.width * 1f / 180

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        val label = textPaint.apply {
            textSize = 24f * bitmapScale
        }

        val textBound = Rect()
        val text = name.let {
            if (it.length > 4) {
                it.substring(0, 4)
            } else {
                it
            }
        }
        label.getTextBounds(text, 0, text.length, textBound)

        // Centers the text horizontally, and the baseline sits at three quarters of the height,
        // for example 300 for a 400 px bitmap.
        val x = (bitmapWidth - textBound.width()) / 2f
        val y = bitmapHeight * 0.75f

        canvas.drawText(text, x, y, label)

        if (grayscale) {
            GrayscaleBitmapFilter.toGrayscale(bitmap)
        }
    }

    companion object
}
