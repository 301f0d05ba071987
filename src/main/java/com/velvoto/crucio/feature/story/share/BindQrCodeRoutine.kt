/*
 * Renders the url as an 80 dp QR code bitmap on the IO dispatcher, then sets it on the bottom
 * layout's image view on the main thread.
 */
package com.velvoto.crucio.feature.story.share

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DimenUtils
import unnamed.QrCodeBitmapFactory

internal suspend fun ShareDialogLongImageActivity.bindQrCode(url: String) {
    val bitmap = withContext(Dispatchers.IO) {
        QrCodeBitmapFactory.createQrBitmap(DimenUtils.dpToPx(80), url)
    }
    withContext(Dispatchers.Main) {
        binding.storyBottomLayout.imageView.setImageBitmap(bitmap)
    }
}
