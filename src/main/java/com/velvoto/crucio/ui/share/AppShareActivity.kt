/*
 * Share screen that gives its base ShareActivity a thumbnail bitmap and reports finished shares.
 * loadThumbnail returns a flow that emits one bitmap. It emits the app logo for an empty URI, a
 * decoded image for a file URI, and otherwise a downloaded image scaled to 120 by 120. It falls
 * back to the logo whenever loading fails. createIntent stores the ShareEntity as JSON in the
 * intent extras.
 */
package com.velvoto.crucio.ui.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.base.service.BackgroundHttpService
import app.storage.AppStorage
import li.etc.skyhttpclient.DownloadEvent
import li.etc.skyhttpclient.SkyDownloader
import li.etc.skyhttpclient.downloadUrlToFile
import li.etc.skyshare.ShareActivity
import li.etc.skyshare.tools.ShareTools
import app.ui.drawable.BitmapScaler
import java.io.FileInputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.single
import unnamed.ShareEntity

class AppShareActivity : ShareActivity() {

    override suspend fun loadThumbnail(context: Context, thumbUri: Uri) = flow {
        val defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_ssi_app_icon_logo)

        if (thumbUri == null || thumbUri == Uri.EMPTY) {
            emit(defaultBitmap)
            return@flow
        }

        if (ShareTools.isFileUri(thumbUri)) {
            val fileBitmap = runCatching {
                thumbUri.path?.let { FileInputStream(it).use(BitmapFactory::decodeStream) }
            }.getOrNull()
            // Any exception while opening or decoding the file, or a null decode result, falls
            // back to the logo.
            emit(fileBitmap ?: defaultBitmap)
        } else {
            val thumbnailFile = AppStorage.ExternalCache.ShareCache.getThumbnailFile()
            val thumbUrl = thumbUri.toString()

            val thumbnailResult = SkyDownloader.downloadUrlToFile(thumbUrl, thumbnailFile).lastOrNull()

            // Only the last download event counts: an error event, or a flow that ends with no
            // event, yields the logo.
            if (thumbnailResult !is DownloadEvent.Success) {
                emit(defaultBitmap)
                return@flow
            }

            val originBitmap = ShareTools.loadBitmap(thumbnailFile.absolutePath, 400).single()
            // Throws CancellationException if the collecting coroutine was cancelled during
            // loading, so the scaling step is skipped.
            currentCoroutineContext().ensureActive()

            val compressedBitmap = BitmapScaler.scale(originBitmap, 120, 120, true)

            emit(compressedBitmap)
        }
    }

    override fun onShareDone() {
        super.onShareDone()
        // Skipped when manualShareMarkDone is set; otherwise the share's done request is sent
        // through BackgroundHttpService.
        if (!shareEntity.manualShareMarkDone) {
            BackgroundHttpService.shareMarkDone(shareEntity.shareMarkDoneRequest)
        }
    }

    companion object Launcher {
        fun createIntent(context: Context, shareEntity: ShareEntity): Intent {
            return Intent(context, AppShareActivity::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought to
                // the top and reused instead of a new one being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("JSON", JSON.toJSONString(shareEntity))
            }
        }
    }
}
