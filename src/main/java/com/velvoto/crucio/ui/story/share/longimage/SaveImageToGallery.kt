/*
 * Copies an image file into the media store with the given content values off the main thread. It
 * then toasts success with the album name, or failure.
 */
package com.velvoto.crucio.ui.story.share.longimage

import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.storage.AppStorage

import android.content.ContentValues

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存图片到相册
 */
class SaveImageToGallery(private val values: ContentValues, private val file: File) {
    suspend operator fun invoke() {
        // Opening, reading and inserting all run on Dispatchers.IO, and the toast follows back in
        // the caller's context.
        val isSuccess = withContext(Dispatchers.IO) {
            try {
                FileInputStream(file).use { fis ->
                    // insertImage answers null when the album can't be written.
                    AppStorage.MediaContent.insertImage(values, fis) != null
                }
            } catch (e: Exception) {
                // Any exception, such as a missing file, counts as failure.
                false
            }
        }
        if (isSuccess) {
            val app = App.getContext()
            ToastUtil.showMessage(app.getString(R.string.save_succeed, app.getString(R.string.crucio_album_name)))
        } else {
            ToastUtil.showMessageRes(R.string.save_failed)
        }
    }

}
