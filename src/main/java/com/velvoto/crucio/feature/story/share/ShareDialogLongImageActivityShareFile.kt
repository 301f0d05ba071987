/*
 * Renders the share bitmap and saves it as a quality-90 JPEG screenshot file in the external cache
 * share directory.
 */
package com.velvoto.crucio.feature.story.share

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppFileDirs
import unnamed.BitmapSaver

internal suspend fun ShareDialogLongImageActivity.saveShareFile(): File {
    // Only building the bitmap is moved to the main dispatcher; saving resumes in the caller's
    // context.
    val bitmap = withContext(Dispatchers.Main.immediate) {
        buildSharedBitmap()
    }

    return BitmapSaver.saveBitmap(
        bitmap,
        Bitmap.CompressFormat.JPEG,
        90,
        AppFileDirs.ExternalCache.ShareDir.getScreenshotFile().absolutePath
    )
}
