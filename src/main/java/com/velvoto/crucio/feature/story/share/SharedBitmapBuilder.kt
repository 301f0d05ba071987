/*
 * Draws binding.viewGroup into a new bitmap of the view's current size. The work runs on the main
 * thread, where views must be drawn, and returns null when the view has no size yet or any step
 * throws.
 */
package com.velvoto.crucio.feature.story.share

import android.graphics.Bitmap
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.BitmapUtils

internal suspend fun ShareDialogLongImageActivity.buildSharedBitmap(): Bitmap? = withContext(Dispatchers.Main.immediate) {
    try {
        val height = binding.viewGroup.height
        val width = binding.viewGroup.width
        // A view that has not been laid out reports 0 here, and a width of 1080 with a height of 0
        // would make createBitmap throw, so it returns null first.
        if (width <= 0 || height <= 0) {
            null
        } else {
            val bitmap = createBitmap(width, height)
            BitmapUtils.validateBitmap(bitmap)
            bitmap.applyCanvas {
                binding.viewGroup.draw(this)
            }
            bitmap
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
