package com.velvoto.crucio.feature.story.share

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppFileDirs
import unnamed.BitmapSaver

/**
 * Failures anywhere, including the QR step, end up in the Result instead of being thrown.
 */
internal suspend fun ShareDialogLongImageActivity.downloadImage(url: String): Result<File?> = runCatching {
    // The QR code has to be in the layout before it is captured
    bindQrCode(url)
    val file = withContext(Dispatchers.IO) {
        // Switches back to Main internally despite the surrounding IO context.
        val bitmap = buildSharedBitmap()
        BitmapSaver.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, AppFileDirs.ExternalCache.ShareDir.getScreenshotFile().absolutePath)
    }
    file
}
