/*
 * Fresco postprocessor that fills the bitmap's transparent areas with its dominant color, lays a
 * white veil over the result and then blurs it in place.
 */
package com.velvoto.crucio.tools.media

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import android.graphics.Color
import androidx.annotation.ColorInt
import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class DominantPngBlurPostprocessor(
    private val url: String? = null,
    @ColorInt private val overlayColor: Int = Color.TRANSPARENT,
    @ColorInt private val defaultColor: Int = Color.BLACK,
    private val modifyColorCallback: ((Int) -> Int)? = null
) : BasePostprocessor() {

    override fun process(bitmap: Bitmap) {
        // Translucent white veil over the dominant-color backdrop before blurring
        DominantPngPostprocessor.drawDominantColor(bitmap, overlayColor, defaultColor, modifyColorCallback).drawColor(0x4DFFFFFF)
        // Box blur over the veiled result, with five iterations at radius 20.
        NativeBlurFilter.iterativeBoxBlur(bitmap, 5, 20)
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        // Only url enters the key, so the colors and callback do not affect it. A null url yields
        // the text "null" in the key.
        return SimpleCacheKey("DominantPng-Blur-$url")
    }
}
