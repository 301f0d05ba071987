/*
 * Extends ShareActivity with an intent factory, a thumbnail loader and a completion hook.
 * createShareIntent puts the ShareEntity into the intent as JSON. loadThumbnail reads local files
 * directly and downloads remote URIs to a cache file. It falls back to a bundled default icon when
 * the URI is empty or the read or download fails. onShareDone reports completion through
 * BackgroundHttpService unless shareEntity.manualShareMarkDone is set.
 */
package com.velvoto.crucio.feature.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.velvoto.crucio.base.service.BackgroundHttpService
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.single
import kotlinx.serialization.encodeToString
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import li.etc.skyshare.R
import li.etc.skyshare.ShareActivity
import li.etc.skyshare.tools.ShareTools
import unnamed.AppFileDirs
import unnamed.BitmapUtils2
import unnamed.JsonHolder
import unnamed.ShareEntity
import java.io.File
import java.io.FileInputStream

class AppShareActivity : ShareActivity() {
    companion object ShareIntentFactory {
        fun createShareIntent(context: Context, shareEntity: ShareEntity): Intent {
            val intent = Intent(context, AppShareActivity::class.java)
            // Reuses an instance already on top, and clears activities above an existing one,
            // rather than stacking another share screen.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("JSON", JsonHolder.json.encodeToString(shareEntity))
            return intent
        }
    }

    override suspend fun loadThumbnail(context: Context, uri: Uri): Flow<Bitmap> = flow {
        val thumbnail = BitmapFactory.decodeResource(resources, R.drawable.share_default_icon)

        // 可以发射Default Thumbnail的时候直接发射
        if (uri == null || uri == Uri.EMPTY) {
            emit(thumbnail)
            return@flow
        }

        if (uri.scheme == "file") {
            val fileThumbnail = runCatching {
                // runCatching turns open or decode exceptions into null. decodeStream returns null
                // for unreadable data, so that case also falls back to the default.
                FileInputStream(uri.path).buffered().use { buffer ->
                    BitmapFactory.decodeStream(buffer)
                }
            }.getOrNull() ?: thumbnail

            emit(fileThumbnail)
            return@flow
        }

        // 下载后处理
        val tempFile = File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "thumbnail.jpg")
        // lastOrNull waits for the download flow to finish. Any final state other than Completed,
        // including an empty flow, emits the default.
        val downloadState = DownloadApi.download(tempFile, uri.toString()).lastOrNull()
        if (downloadState !is DownloadState.Completed) {
            emit(thumbnail)
            return@flow
        }

        val targetSize = 400
        val sourcePath = tempFile.absolutePath
        val originBitmap = ShareTools.loadBitmap(sourcePath, targetSize).single()
        // Stops here if the collector was cancelled during loading. Otherwise the bitmap, loaded
        // at target size 400, is scaled down to a filtered 120x120.
        currentCoroutineContext().ensureActive()
        val targetThumbnail = BitmapUtils2.createScaledBitmap(originBitmap, 120, 120, true)
        emit(targetThumbnail)
    }

    override fun onShareDone() {
        if (!shareEntity.manualShareMarkDone) {
            BackgroundHttpService.shareMarkDone(shareEntity.shareMarkDoneRequest)
        }
    }
}
