/*
 * Puts the given bitmap into the QR code image view; passing null clears it.
 */
package com.velvoto.crucio.ui.story.share

import com.velvoto.crucio.feature.story.share.ShareDialogLongImageActivity
import android.graphics.Bitmap

fun ShareDialogLongImageActivity.showQrCode(bitmap: Bitmap?) {
    binding.qrcodeLayout.qrcode.setImageBitmap(bitmap)
}
