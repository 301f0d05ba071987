/*
 * Renders url as a QR code bitmap whose size is 80 dp converted to device pixels.
 */
package com.velvoto.crucio.ui.story.share

import android.graphics.Bitmap
import density.DensityUtils
import qrcode.QrCodeGenerator

fun ShareDialogLongImageActivity.generateQrCode(url: String): Bitmap {
    val qrCodeSize = DensityUtils.dpToPx(80)
    return QrCodeGenerator.createQrCode(url, qrCodeSize, 1)
}
