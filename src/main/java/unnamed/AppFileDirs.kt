/*
 * Resolves the app's on-disk locations and media-library entries, grouped by storage area: an
 * external cache root, an external files root, an internal files root and the shared gallery
 * through MediaStore. Most directory getters build a child of their area's root and create it with
 * mkdirs when it is missing, so callers can write into the returned File at once. The MediaContent
 * builders produce ContentValues that insertImage, insertVideo and deleteMedia expect, keyed by
 * display name and MIME type. Both roots and the context come from App.context and FileUtils2.
 */
package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each variant is a singleton data object, and callers reach a path through its nested objects,
 * for example ExternalCache.ImageDir.getImageDir().
 */
sealed class AppFileDirs {
    companion object {
        /**
         * Removes entries from dir once its total size passes the threshold; each call removes at
         * most three entries, so a folder far over the limit shrinks over several calls.
         */
        fun trimCache(dir: File) {
            // The threshold is 1024 * 1024 * 100 = 104,857,600 bytes; a folder of exactly that
            // size is left alone, one byte more triggers deletion.
            if (FileUtils2.getFolderSize(dir) > 1024 * 1024 * 100) {
                try {
                    // listFiles returns null when dir is not a readable directory, and the null
                    // check turns that case into a no-op; FileLastModifiedComparator sets which
                    // entries come first and so which get deleted.
                    val files = dir.listFiles()?.sortedWith(FileLastModifiedComparator())
                    if (files != null) {
                        // minOf keeps the loop inside short folders, for example two entries gives
                        // i = 0 and 1 only.
                        for (i in 0 until minOf(files.size, 3)) {
                            files[i].delete()
                        }
                    }
                } catch (e: Exception) {
                    // Failures while listing, sorting or deleting are only printed, so trimming is
                    // best effort and never propagates an error to the caller.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 外部缓存目录
     */
    data object ExternalCache : AppFileDirs() {
        /**
         * 音频文件
         */
        object AudioDir {
            /**
             * 录音文件
             */
            object RecordDir {
                /**
                 * Lives under the audio directory, so getAudioDir runs first and creates "audio"
                 * before "record" is made inside it.
                 */
                fun getRecordDir(): File {
                    val audioDir = getAudioDir()
                    val recordDir = File(audioDir, "record")
                    if (!recordDir.exists()) {
                        recordDir.mkdirs()
                        // The marker file is made only in the same call that creates the
                        // directory; if it is later removed, an existing directory does not get it
                        // back.
                        FileUtils2.createNoMediaFile(recordDir)
                    }
                    return recordDir
                }
            }

            object AudioSubReserved

            /**
             * Each call checks and, when needed, creates the directory, so the result is ready to
             * write into even after the cache has been cleared.
             */
            fun getAudioDir(): File {
                val cacheDir = getRootDir()
                val audioDir = File(cacheDir, "audio")
                if (!audioDir.exists()) {
                    audioDir.mkdirs()
                    FileUtils2.createNoMediaFile(audioDir)
                }
                return audioDir
            }
        }

        /**
         * 下载文件
         */
        object DownloadDir {
            fun getDownloadDir(): File {
                val cacheDir = getRootDir()
                val downloadDir = File(cacheDir, "download")
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                    FileUtils2.createNoMediaFile(downloadDir)
                }
                return downloadDir
            }
        }

        /**
         * pag礼物
         */
        object GiftDir {
            fun getGiftDir(): File {
                val cacheDir = getRootDir()
                val giftDir = File(cacheDir, "gift")
                if (!giftDir.exists()) {
                    giftDir.mkdirs()
                    FileUtils2.createNoMediaFile(giftDir)
                }
                return giftDir
            }

            /**
             * Only the name is built here and no file is created; the name is md5().toHex() of
             * "pag_" + uuid, so callers pass the uuid rather than a file name.
             */
            fun getGiftFile(uuid: String): File {
                val str = "pag_${uuid}"
                return File(getGiftDir(), str.md5().toHex())
            }
        }

        object ReservedOne

        /**
         * 图片目录
         */
        object ImageDir {
            fun getImageDir(): File {
                val cacheDir = getRootDir()
                val imageDir = File(cacheDir, "image")
                if (!imageDir.exists()) {
                    imageDir.mkdirs()
                    FileUtils2.createNoMediaFile(imageDir)
                }
                return imageDir
            }

            /**
             * The name has no extension and second precision from the pattern yyyyMMdd_HHmmss, so
             * two calls in the same second return the same path; Locale.ENGLISH keeps the digits
             * ASCII whatever the device locale.
             */
            fun createCropFile(): File {
                val name = "crop_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}"
                return File(getImageDir(), name)
            }

            fun createUploadFile(): File {
                val name = "upload_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}"
                return File(getImageDir(), name)
            }

            /**
             * Pairs with createUploadFile: pass the part after "upload_" to get the same file
             * back.
             */
            fun getUploadFile(name: String): File {
                return File(getImageDir(), "upload_${name}")
            }
        }

        /**
         * 日志目录
         */
        object LoggerDir {
            /**
             * Unlike the sibling cache directories, no createNoMediaFile call is made here.
             */
            fun getLoggerDir(): File {
                val cacheDir = getRootDir()
                val loggerDir = File(cacheDir, "logger")
                if (!loggerDir.exists()) {
                    loggerDir.mkdirs()
                }
                return loggerDir
            }
        }

        /**
         * 分享目录
         */
        object ShareDir {
            fun getShareDir(): File {
                val cacheDir = getRootDir()
                val shareDir = File(cacheDir, "share")
                if (!shareDir.exists()) {
                    shareDir.mkdirs()
                    FileUtils2.createNoMediaFile(shareDir)
                }
                return shareDir
            }

            /**
             * Returns "video_<hex>.mp4" in the share directory, with hex taken from md5().toHex()
             * of videoUUID.
             */
            fun getVideoFile(videoUUID: String): File {
                val fileName = videoUUID.md5().toHex()
                return File(getShareDir(), "video_$fileName.mp4")
            }

            /**
             * A fixed name, so every screenshot replaces the previous one at this path.
             */
            fun getScreenshotFile(): File {
                return File(getShareDir(), "screenshot.jpg")
            }
        }

        object ReservedTwo

        /**
         * Root for every ExternalCache subdirectory; it is looked up again on each call rather
         * than stored.
         */
        fun getRootDir(): File {
            val context: Context = App.context
            return FileUtils2.getCacheDirectory(context, true)
        }
    }

    /**
     * 外部文件目录
     */
    data object ExternalFile : AppFileDirs() {
        object KdUgcDir {
            /**
             * Uses FileUtils2.getFilesDirectory with true, while InternalFile.getRootDir passes
             * false, so the two areas sit under different roots.
             */
            fun getKdUgcDir(): File {
                val internalDir = FileUtils2.getFilesDirectory(App.context, true)
                val kdUgcDir = File(internalDir, "kd_ugc")
                if (!kdUgcDir.exists()) {
                    kdUgcDir.mkdirs()
                    FileUtils2.createNoMediaFile(kdUgcDir)
                }
                return kdUgcDir
            }

            /**
             * The name uses epoch milliseconds, for example a Date whose time is 1000 gives
             * "image_1000.jpg".
             */
            fun createImageFile(date: Date): File {
                return File(getKdUgcDir(), "image_${date.time}.jpg")
            }
        }
    }

    /**
     * 内部文件目录
     */
    data object InternalFile : AppFileDirs() {
        /**
         * api
         */
        object ApiDir {
            /**
             * Like the other InternalFile getters, this creates the directory when missing but
             * adds no createNoMediaFile marker.
             */
            fun getApiDir(): File {
                val internalFile = getRootDir()
                val apiDir = File(internalFile, "api")
                if (!apiDir.exists()) {
                    apiDir.mkdirs()
                }
                return apiDir
            }
        }

        /**
         * cert
         */
        object CertDir {
            fun getCertDir(): File {
                val internalFile = getRootDir()
                val certDir = File(internalFile, "cert")
                if (!certDir.exists()) {
                    certDir.mkdirs()
                }
                return certDir
            }
        }

        /**
         * story audio dir
         */
        object StoryAudioDir {
            fun getStoryAudioDir(): File {
                val internalFile = getRootDir()
                val storyAudioDir = File(internalFile, "story_audio")
                if (!storyAudioDir.exists()) {
                    storyAudioDir.mkdirs()
                }
                return storyAudioDir
            }

            /**
             * The name is md5().toHex() of uuid with no prefix or extension.
             */
            fun getStoryAudioFile(uuid: String): File {
                return File(getStoryAudioDir(), uuid.md5().toHex())
            }
        }

        object ThemeResourceDir {
            /**
             * The file is named "<namespace>_<resId>", for example namespace "home" and resId 42
             * give "home_42"; the directory is created but the file is not.
             */
            fun getThemeResourceFile(resId: Int, namespace: String): File {
                val internalFile = getRootDir()
                val themeDir = File(internalFile, "theme_resource")
                if (!themeDir.exists()) {
                    themeDir.mkdirs()
                }
                return File(themeDir, "${namespace}_${resId}")
            }
        }

        object ReservedThree

        object ReservedFour

        /**
         * Aiif Spine
         */
        object AiifSpineDir {
            fun getAiifSpineDir(): File {
                val internalFile = getRootDir()
                val aiifDir = File(internalFile, "aiif_spine")
                if (!aiifDir.exists()) {
                    aiifDir.mkdirs()
                }
                return aiifDir
            }

            /**
             * getAiifFile and getZipFile share one directory and differ by the "zip_" prefix, so
             * each uuid has an entry and a zip name that cannot collide.
             */
            fun getAiifFile(uuid: String): File {
                return File(getAiifSpineDir(), uuid.md5().toHex())
            }

            fun getZipFile(uuid: String): File {
                return File(getAiifSpineDir(), "zip_${uuid.md5().toHex()}")
            }
        }

        /**
         * Root for all InternalFile subdirectories, fetched again on every call.
         */
        fun getRootDir(): File {
            val context: Context = App.context
            return FileUtils2.getFilesDirectory(context, false)
        }
    }

    /**
     * 系统相册（DCIM）中的媒体内容
     */
    data object MediaContent : AppFileDirs() {
        /**
         * From Q on this is a relative path, "DCIM/<app_name>", fit for RELATIVE_PATH; below Q it
         * is an absolute path under external storage, fit for the DATA column and for File.
         */
        fun getMediaDir(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Environment.DIRECTORY_DCIM + File.separator + App.context.getString(R.string.app_name)
            } else {
                Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + App.context.getString(R.string.app_name)
            }
        }

        /**
         * Creates the directory from getMediaDir before returning the child; the value builders
         * call it only on the pre-Q branch.
         */
        fun getMediaFile(name: String): File {
            val dir = File(getMediaDir())
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return File(dir, name)
        }

        /**
         * The display name is "image_<hex>.jpg", hex being md5().toHex() of uuid; passing the same
         * values to deleteMedia looks the entry up by that name and MIME type.
         */
        fun createImageValues(uuid: String): ContentValues {
            val fileName = "image_${uuid.md5().toHex()}.jpg"
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getMediaDir())
            } else {
                // Before Q the absolute target path goes in DATA, and insertImage later reads it
                // back to run the media scanner.
                values.put(MediaStore.MediaColumns.DATA, getMediaFile(fileName).absolutePath)
            }
            return values
        }

        fun createVideoValues(uuid: String): ContentValues {
            val fileName = "video_${uuid.md5().toHex()}.mp4"
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getMediaDir())
            } else {
                values.put(MediaStore.MediaColumns.DATA, getMediaFile(fileName).absolutePath)
            }
            return values
        }

        fun createPngValues(uuid: String): ContentValues {
            val fileName = "image_${uuid.md5().toHex()}.png"
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getMediaDir())
            } else {
                values.put(MediaStore.MediaColumns.DATA, getMediaFile(fileName).absolutePath)
            }
            return values
        }

        /**
         * Inserts a row in the images collection, then streams inputStream into it; a null return
         * means a toast was shown, and inputStream is closed once the copy starts.
         */
        @Throws(FileNotFoundException::class)
        fun insertImage(values: ContentValues, inputStream: FileInputStream): Uri? {
            val version = Build.VERSION.SDK_INT
            val resolver = App.context.contentResolver
            // 29 is Q, so the volume-specific collection is used wherever RELATIVE_PATH applies.
            val contentUri = if (SDK_INT >= 29) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            if (contentUri == null) {
                ToastUtils.show("手机存储无法访问")
                return null
            }
            // A null insert result falls through to the "creation failed" notice; an output stream
            // that cannot be opened or a copy that fails throws instead, after the inserted row is
            // deleted.
            resolver.insert(contentUri, values)?.let { uri ->
                try {
                    // use closes both streams even when copyTo throws, and the elvis branch covers
                    // a provider that returns no stream.
                    resolver.openOutputStream(uri, "w")?.use { outputStream ->
                        inputStream.use {
                            it.copyTo(outputStream)
                        }
                    } ?: throw Exception("图片无法访问")
                } catch (e: Exception) {
                    // Removing the row before rethrowing keeps a failed copy from leaving an empty
                    // gallery entry.
                    resolver.delete(uri, null, null)
                    throw e
                }
                // On pre-Q devices the file was written by path, so scanning the DATA path makes
                // it show in the gallery.
                if (version < Build.VERSION_CODES.Q) {
                    values.getAsString(MediaStore.Video.Media.DATA)?.let {
                        MediaScannerConnection.scanFile(App.context, arrayOf(it), null, null)
                    }
                }
                return uri
            }
            ToastUtils.show("图片创建失败")
            return null
        }

        @Throws(FileNotFoundException::class)
        fun insertVideo(values: ContentValues, inputStream: FileInputStream): Uri? {
            val version = Build.VERSION.SDK_INT
            val resolver = App.context.contentResolver
            val contentUri = if (SDK_INT >= 29) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            if (contentUri == null) {
                ToastUtils.show("手机存储无法访问")
                return null
            }
            resolver.insert(contentUri, values)?.let { uri ->
                try {
                    resolver.openOutputStream(uri, "w")?.use { outputStream ->
                        inputStream.use {
                            it.copyTo(outputStream)
                        }
                    } ?: throw Exception("视频无法访问")
                } catch (e: Exception) {
                    resolver.delete(uri, null, null)
                    throw e
                }
                if (version < Build.VERSION_CODES.Q) {
                    values.getAsString(MediaStore.Video.Media.DATA)?.let {
                        MediaScannerConnection.scanFile(App.context, arrayOf(it), null, null)
                    }
                }
                return uri
            }
            ToastUtils.show("视频创建失败")
            return null
        }

        /**
         * Works only from API 29 on and returns false below it. It finds the first entry with the
         * same display name and MIME type, returns true when that entry can be opened for reading,
         * and deletes the entry and returns false when it cannot.
         */
        fun deleteMedia(values: ContentValues): Boolean {
            if (SDK_INT >= 29) {
                // Values without a display name or MIME type return false at once instead of
                // querying.
                val fileName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: return false
                val mimeType = values.getAsString(MediaStore.MediaColumns.MIME_TYPE) ?: return false
                var targetUri: Uri? = null
                try {
                    val resolver = App.context.contentResolver
                    // Branches are tried in order by substring, for example "video/mp4" skips
                    // image and audio and lands on the video collection; anything else falls back
                    // to the generic files collection.
                    val contentUri = when {
                        mimeType.contains("image") -> {
                            if (Build.VERSION.SDK_INT >= 29) {
                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                            } else {
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            }
                        }

                        mimeType.contains("audio") -> {
                            if (Build.VERSION.SDK_INT >= 29) {
                                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                            } else {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }
                        }

                        mimeType.contains("video") -> {
                            if (Build.VERSION.SDK_INT >= 29) {
                                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                            } else {
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            }
                        }

                        else -> MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } ?: throw IllegalArgumentException("手机存储无法访问")
                    // Both arguments are bound through selectionArgs, so names with quotes or
                    // spaces match literally.
                    val cursor = resolver.query(
                        contentUri,
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.MIME_TYPE,
                        ),
                        "${MediaStore.MediaColumns.DISPLAY_NAME}=? AND ${MediaStore.MediaColumns.MIME_TYPE}=?",
                        arrayOf(fileName, mimeType),
                        null
                    )
                    cursor?.use {
                        while (it.moveToNext()) {
                            val columnId = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                            val id = it.getLong(columnId)
                            targetUri = ContentUris.withAppendedId(contentUri, id)
                            // Only the first match is used, even when several entries share the
                            // name and MIME type.
                            break
                        }
                    }
                } catch (e: Exception) {
                    // Any lookup failure leaves targetUri null, so the method falls through and
                    // returns false.
                    e.printStackTrace()
                }
                targetUri?.let {
                    try {
                        val resolver = App.context.contentResolver
                        // A failed open is treated as a missing file rather than an error.
                        val path: AssetFileDescriptor? = try {
                            resolver.openAssetFileDescriptor(it, "r")
                        } catch (e: java.lang.Exception) {
                            null
                        }
                        // An openable descriptor means the content exists; it is closed at once
                        // because it was opened only as a check.
                        return if (path != null) {
                            try {
                                // 资源已经存在了
                                path.close()
                            } catch (e: Exception) {
                            }
                            true
                        } else {
                            // A row whose content cannot be opened is removed, so later lookups by
                            // the same values find nothing.
                            resolver.delete(it, null, null)
                            false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Reached below API 29, when nothing matched, or when checking the match threw.
            return false
        }
    }
}
