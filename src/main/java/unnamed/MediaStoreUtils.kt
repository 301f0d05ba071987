package unnamed

import android.content.ContentValues
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.flow.lastOrNull
import li.etc.skyhttpclient.DownloadState
import li.etc.skyhttpclient.SkyDownloader

/**
 * Share-screen media helpers: cache files under the share dir and copies into the system gallery
 * (through AppFileDirs.MediaContent).
 */
object MediaStoreUtils {
    /** The video at url, downloaded once into the share dir; null when the download fails. */
    suspend fun getCachedFile(url: String): File? {
        val file = AppFileDirs.ExternalCache.ShareDir.getVideoFile(url)
        if (file.exists()) {
            return file
        }
        val result = runCatching { SkyDownloader.download(file, url).lastOrNull() }.getOrNull()
        return (result as? DownloadState.Completed)?.file
    }

    /** Writes bitmap as a PNG into the share dir (one fixed file, replaced each time). */
    fun saveCacheImage(bitmap: Bitmap): File =
        BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "share_image.png").absolutePath)

    object MediaContent {
        fun createPngValues(uuid: String): ContentValues = AppFileDirs.MediaContent.createPngValues(uuid)

        fun createVideoValues(uuid: String): ContentValues = AppFileDirs.MediaContent.createVideoValues(uuid)

        fun deleteMedia(values: ContentValues): Boolean = AppFileDirs.MediaContent.deleteMedia(values)

        /** Adds bitmap to the gallery entry described by values. */
        fun saveBitmap(values: ContentValues, bitmap: Bitmap) {
            saveCacheImage(bitmap).inputStream().use { AppFileDirs.MediaContent.insertImage(values, it) }
        }

        /** Copies a video file into the gallery entry described by values. */
        fun saveVideo(values: ContentValues, file: File) {
            file.inputStream().use { AppFileDirs.MediaContent.insertVideo(values, it) }
        }
    }
}
