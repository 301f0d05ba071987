/*
 * Draws a laid-out view onto a canvas backed by a new ARGB_8888 bitmap of the same size, giving a
 * snapshot of what the view currently shows.
 */
package com.velvoto.crucio.feature.ai.share.bot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import li.etc.kotlinext.coroutines.flow.FlowBitmap

/**
 * 把 [captureView] 当前内容渲染成 [Bitmap]；尺寸为 0 或出错时返回 null。
 */
internal suspend fun buildShareBitmap(captureView: View): Bitmap? {
    return try {
        val width = captureView.width
        val height = captureView.height
        // A view that has not been laid out reports zero size, and creating a bitmap with zero
        // width or height throws, so this returns early.
        if (width <= 0 || height <= 0) return null

        val bitmap = with(FlowBitmap) { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).checkBitmap() }
        val canvas = Canvas(bitmap)
        captureView.draw(canvas)
        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
