/*
 * Captures a view's current drawing into a bitmap of the same pixel size, making one new ARGB_8888
 * bitmap per call.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import li.etc.kotlinext.coroutines.flow.BitmapUtils

/** 把 View 绘制成位图；尺寸无效或出错时返回 null。 */
internal suspend fun AiCharacterShareFragment.buildShareBitmap(captureView: View): Bitmap? {
    return try {
        val viewWidth = captureView.width
        val viewHeight = captureView.height
        // Width or height is 0 before layout, and createBitmap throws on zero sizes, so this guard
        // returns null early.
        if (viewWidth <= 0 || viewHeight <= 0) {
            null
        } else {
            Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
                .apply { BitmapUtils.validateBitmap(this) }
                .also { bitmap -> captureView.draw(Canvas(bitmap)) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
