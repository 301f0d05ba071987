/*
 * Fresco postprocessor that paints a dominant color into the bitmap through
 * DominantColorPostprocessor2, lays white at alpha 0x4D (77/255, about 30%) over it, then blurs it
 * in place.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.facebook.imagepipeline.request.BasePostprocessor

class DominantPngBlurPostprocessor(
    private val name: String? = null,
    private val blurOffset: Int = 0,
    private val defaultColor: Int = Color.BLACK,
    private val colorProvider: ((Int) -> Int)? = null
) : BasePostprocessor() {
    /**
     * The key depends only on name, so instances that share a name share cached output.
     */
    override fun getPostprocessorCacheKey(): CacheKey {
        return CacheKey2("DominantPng-Blur-${name}")
    }

    override fun process(bitmap: Bitmap) {
        val canvas = DominantColorPostprocessor2.drawDominantColor(bitmap, blurOffset, defaultColor, colorProvider)
        // Semi-transparent white wash over the dominant color fill before blurring
        canvas.drawColor(0x4DFFFFFF)
        // Five passes with radius 20.
        NativeBlurFilter.iterativeBoxBlur(bitmap, 5, 20)
    }
}
