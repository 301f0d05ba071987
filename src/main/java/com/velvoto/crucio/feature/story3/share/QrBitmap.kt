/*
 * Builds a QR code bitmap for the url, sized from 80 dp converted to pixels; the result may be
 * null.
 */
package com.velvoto.crucio.feature.story3.share

import android.graphics.Bitmap
import unnamed.QrCodeBitmapFactory
import unnamed.DimenUtils

/**
 * 创建二维码
 */
internal fun createQrBitmap(url: String): Bitmap? {
    return QrCodeBitmapFactory.createQrBitmap(DimenUtils.dpToPx(80), url)
}
