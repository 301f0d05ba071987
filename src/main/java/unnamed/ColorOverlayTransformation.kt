/*
 * Fresco postprocessor that blends a translucent color over a random half of a bitmap's pixels, in
 * place. It reads every pixel into one array, composites the color onto each with probability 0.5,
 * then writes the array back. Its cache key is built from the color alone.
 */
package unnamed

import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import kotlin.random.Random

class ColorOverlayTransformation(
    private val color: Int = DEFAULT_COLOR_MASK
) : BasePostprocessor() {
    override fun process(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (x in 0 until width) {
            for (y in 0 until height) {
                // Row-major index: x=3, y=2 in a bitmap of width 10 gives 2*10+3 = 23.
                val index = y * width + x
                var pixel = pixels[index]
                if (Random.nextFloat() < 0.5f) {
                    pixel = ColorUtils.compositeColors(color, pixel)
                }
                pixels[index] = pixel
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    override fun getPostprocessorCacheKey(): CacheKey = CacheKey2(color.toString())

    companion object {
        const val DEFAULT_COLOR_MASK = 0x1ACCCCCC
    }
}
