/*
 * Fresco postprocessor that fills a bitmap with its dominant palette color, then draws the
 * original pixels back on top, so transparent areas show that color. Before filling, the color may
 * be composited under an overlay and then passed through an optional transform.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

class DominantColorPostprocessor2(
    private val key: String? = null,
    private val overlayColor: Int = 0,
    private val fallbackColor: Int = Color.BLACK,
    private val transform: ((Int) -> Int)? = null,
) : BasePostprocessor() {
    /**
     * Only the key goes into the cache key, so two instances with the same key but different
     * colors or transforms share one cache key.
     */
    override fun getPostprocessorCacheKey(): CacheKey =
        CacheKey2(GeneralUtils.concatPair("DominantPng-", key))

    override fun process(target: Bitmap) {
        drawDominantColor(target, overlayColor, fallbackColor, transform)
    }

    companion object {
        fun drawDominantColor(
            canvasBitmap: Bitmap,
            overlayColor: Int,
            fallbackColor: Int,
            transform: ((Int) -> Int)?,
        ): Canvas {
            // A copy is needed because drawColor below overwrites canvasBitmap's pixels before
            // they are drawn back.
            val bitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val color = Palette.from(canvasBitmap)
                .generate()
                .getDominantColor(fallbackColor)
                .let {
                    // An overlay of zero means no overlay is applied.
                    if (overlayColor != 0) {
                        ColorUtils.compositeColors(overlayColor, it)
                    } else {
                        it
                    }
                }
                .let { transform?.invoke(it) ?: it }

            return Canvas(canvasBitmap).apply {
                drawColor(color)
                drawBitmap(bitmap, 0f, 0f, null)
            }
        }

    }
}
