/*
 * Builds a share image as wide as captureView and 1.9 times as tall: a placeholder color first,
 * then captureView from the top, then bottomView pinned to the bottom edge. An unsized view or any
 * exception yields null.
 */
package com.velvoto.crucio.ui.story.share.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import li.etc.kotlinext.coroutines.flow.FlowBitmap.checkBitmap

/**
 * 生成短图。先画 captureView，再把 bottomView 画在画布最底部。
 */
internal fun buildShortBitmap(captureView: View, bottomView: View): Bitmap? {
    try {
        /* 短图的高宽比为 1.9 */
        val width = captureView.width
        // A width of 1080 gives a height of 2052, and anything captureView draws below that is
        // clipped.
        val height = (width * 1.9f).toInt()
        if (width <= 0 || height <= 0) {
            return null
        }

        val bottomHeight = bottomView.height
        val bottomWidth = bottomView.width
        if (bottomHeight <= 0 || bottomWidth <= 0) {
            return null
        }

        val rawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitmap = rawBitmap.checkBitmap()
        val canvas = Canvas(bitmap)

        /* 底层：先铺一层底色 */
        val placeholderColor = ContextCompat.getColor(App.context, R.color.name_color_e9e9e9)
        // This color shows through wherever captureView leaves pixels undrawn.
        canvas.drawColor(placeholderColor)

        /* 第一步：画 captureView */
        captureView.draw(canvas)

        /* 第二步：把 bottomView 画到画布最底下 */
        val saveCount = canvas.save()
        // An offset of height minus bottomHeight lines up bottomView's bottom with the bitmap's,
        // e.g. 2052 - 300 = 1752.
        canvas.translate(
            0f,
            (height - bottomHeight).toFloat()
        )
        try {
            bottomView.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        return bitmap
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
