/*
 * Snapshots a view at its laid-out size into an ARGB_8888 bitmap, and returns null if the view is
 * unsized or any step throws.
 */
package com.velvoto.crucio.ui.story.share.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import li.etc.kotlinext.coroutines.flow.FlowBitmap.checkBitmap

internal fun buildLongBitmap(captureView: View): Bitmap? {
    try {
        val width = captureView.width
        val height = captureView.height
        // createBitmap rejects zero sizes, which an unmeasured view reports.
        if (width <= 0 || height <= 0) {
            return null
        }

        val rawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitmap = rawBitmap.checkBitmap()

        val canvas = Canvas(bitmap)
        captureView.draw(canvas)

        return bitmap
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
