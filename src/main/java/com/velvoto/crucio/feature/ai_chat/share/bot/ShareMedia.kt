/*
 * Inserts share media through AppFileDirs.MediaContent: a bitmap is first written to a PNG cache
 * file, while a video file is streamed as it is.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import java.io.File

suspend fun AiCharacterShareFragment.insertBitmapImage(
    bitmap: Bitmap,
    contentValues: ContentValues
): Uri? {
    // The fixed name ai_character.png means every call uses the same cache path.
    val file = BitmapSaver.saveBitmap(
        bitmap,
        Bitmap.CompressFormat.PNG,
        100,
        File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "ai_character.png").absolutePath
    )
    return AppFileDirs.MediaContent.insertImage(contentValues, file.inputStream())
}

suspend fun AiCharacterShareFragment.insertVideoFile(
    contentValues: ContentValues,
    file: File
): Uri? {
    return AppFileDirs.MediaContent.insertVideo(contentValues, file.inputStream())
}
