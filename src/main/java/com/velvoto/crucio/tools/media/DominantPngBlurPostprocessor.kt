package com.velvoto.crucio.tools.media

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class DominantPngBlurPostprocessor(
    private val url: String? = null,
    @ColorInt private val overlayColor: Int = Color.TRANSPARENT,
    @ColorInt private val defaultColor: Int = Color.BLACK,
    private val modifyColorCallback: ((Int) -> Int)? = null
) : y3.a_2() {

    override fun e(bitmap: Bitmap) {
        // Translucent white veil over the dominant-color backdrop before blurring
        DominantPngPostprocessor.drawDominantColor(bitmap, overlayColor, defaultColor, modifyColorCallback).drawColor(0x4DFFFFFF)
        // The blur runs after the veil is drawn, so the veil and the image are blurred together.
        // Here that is 5 iterations at radius 20.
        NativeBlurFilter.iterativeBoxBlur(bitmap, 5, 20)
    }

    /**
     * The key prefix differs from the unblurred processor's, so both results for one url are
     * cached apart.
     */
    override fun a(): l1.e {
        return l1.e("DominantPng-Blur-$url")
    }
}
