/*
 * Draws the long share layout into a new ARGB_8888 bitmap shrunk to the preview's current scale.
 * It returns null when the scaled size isn't positive or when any step throws.
 */
package com.velvoto.crucio.feature.story3.share

import android.graphics.Bitmap
import android.graphics.Canvas
import li.etc.kotlinext.coroutines.flow.BitmapUtils
import kotlin.math.roundToInt

/**
 * 构建长图
 */
internal fun Story3ShareActivity.buildLongBitmap(): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        binding.shareLongLayout.viewGroup.let {
            // Only scaleX is read and used for both axes; a 1080x4000 view at 0.5 gives a 540x2000
            // bitmap.
            val scaleValue = binding.previewContainer.scaleX
            val width = (it.width * scaleValue).roundToInt()
            val height = (it.height * scaleValue).roundToInt()

            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap?.let { b ->
                    BitmapUtils.validateBitmap(b)
                    Canvas(b).apply {
                        // Scaling the canvas by the same factor lets the full-size view draw into
                        // the smaller bitmap.
                        scale(scaleValue, scaleValue)
                        it.draw(this)
                    }
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        return null
    }

    return bitmap
}
