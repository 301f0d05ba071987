/*
 * Writes a bitmap to a PNG file in the app's image directory, then copies that file into media
 * storage under the given content values.
 */
package com.velvoto.crucio.feature.ai.share.bot

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri

import java.io.FileInputStream

import imaging.BitmapFiles

import app.AppInstances
import app.AppInstances.MediaSaver

private suspend fun saveImage(bitmap: Bitmap, imageContentValues: ContentValues): Uri {
    // PNG is lossless, so the quality of 100 does not change the pixels.
    val file = BitmapFiles.save(
            bitmap,
            Bitmap.CompressFormat.PNG,
            100,
            AppInstances.FileStorage.Holder.instance.getImageDir().absolutePath
    )

    return MediaSaver.saveImage(imageContentValues, FileInputStream(file))
}
