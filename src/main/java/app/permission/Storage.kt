/*
 * Resolves the files and folders the app reads or writes, grouped by storage area under a sealed
 * Storage hierarchy, and saves media into the shared MediaStore collections. Each directory getter
 * rebuilds its File on every call from a root taken from FileUtils and App.getContext(), and
 * creates the folder when it is missing, so callers can use the result at once. Cached item names
 * are built from inputs, mostly a URL passed through md5().toHex(), rather than picked freshly.
 * MediaContent works in order: a create*Values method builds the ContentValues, query or
 * checkExists looks for an existing row with that name and type, then insertImage or insertVideo
 * writes the bytes and scanMedia runs on releases below Q.
 */
package app.permission

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util3.formatDate
import com.qq.e.R
import com.velvoto.crucio.App
import unnamed.FileUtils2 as FileUtils
import unnamed.md5
import unnamed.toHex
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The subclasses are singletons that only group nested objects; none holds state, and every path
 * is recomputed when asked for.
 */
sealed class Storage {
    /**
     * 外部存储的缓存目录
     */
    data object ExternalCache : Storage() {
        /**
         * Resolved on every access through FileUtils.getCacheDirectory with the flag true, so
         * every nested folder below follows whatever root that call returns at the time.
         */
        val directory: File
            get() = FileUtils.getCacheDirectory(App.getContext(), true)

        object ShareDirectory {
            val directory: File
                get() = File(ExternalCache.directory, "share").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }

            // The fixed-name files here are reused, so writing one replaces whatever the previous
            // share left.
            val screenshotFile: File
                get() = File(directory, "screenshot.jpg")

            @JvmStatic
            val thumbnailFile: File
                get() = File(directory, "thumbnail.jpg")

            @JvmStatic
            val screenRecordFile: File
                get() = File(directory, "screen_record.mp4")

            fun getVideoFile(url: String): File {
                // The name embeds url.md5().toHex(), so asking again with the same url returns the
                // same file, letting a caller check exists() before downloading.
                val filename = "video_" + url.md5().toHex() + ".mp4"
                return File(directory, filename)
            }

            @JvmStatic
            val miniProgramFile: File
                get() = File(directory, "mini_program.jpg")

            val aiCharacterFile: File
                get() = File(directory, "ai_character.png")

            val aiChatFile: File
                get() = File(directory, "ai_chat.png")

            fun createAiChatFile(): File {
                // Unlike aiChatFile, this name carries the current time in milliseconds, so calls
                // at least a millisecond apart get distinct files.
                val filename = "ai_chat_" + System.currentTimeMillis() + ".png"
                return File(directory, filename)
            }

            val aiifCollectionFile: File
                get() = File(directory, "aiif_collection.png")
        }

        object DownloadDirectory {
            val directory: File
                get() = File(ExternalCache.directory, "download").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }

            /**
             * Fixed name, so each export overwrites the previous one in this folder.
             */
            val textFile: File
                get() = File(directory, "个人信息.txt")
        }

        object GlobalFloatDirectory {
            val directory: File
                get() = File(ExternalCache.directory, "global_float").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }
        }

        object GiftDirectory {
            fun getDirectory(): File {
                return File(ExternalCache.directory, "gift").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }
            }

            fun getPagFile(url: String): File {
                // Here the "pag_" prefix is hashed together with the url instead of being put
                // before the hash, so the file name is the bare hash with no prefix or extension.
                val hash = "pag_$url".md5().toHex()
                return File(getDirectory(), hash)
            }
        }

        object LoggerDirectory {
            val directory: File
                get() = File(ExternalCache.directory, "logger").apply {
                    // Unlike the sibling folders under this root, this one gets no
                    // createNoMediaFile call when created.
                    if (!exists()) {
                        mkdirs()
                    }
                }

            fun getLogFile(date: Date): File {
                // One file per hour: every Date within the same hour maps to one name, e.g. any
                // time from 14:00 to 14:59 gives a name ending " 14:00.txt", so all writes in that
                // hour share a file.
                val filename = date.formatDate("yyyy-MM-dd HH") + ":00.txt"
                return File(directory, filename)
            }
        }

        object UpdateDirectory {
            val directory: File
                get() = File(ExternalCache.directory, "update_app").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }

            fun getApkFile(versionCode: Int): File {
                // The name is only the version code, e.g. 312 gives "312.apk", so a later download
                // of the same code lands on the same path.
                return File(directory, "$versionCode.apk")
            }
        }

        object ImageDirectory {
            fun getDirectory(): File {
                return File(ExternalCache.directory, "image").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }
            }

            fun createCropFile(): File {
                // Seconds resolution: two calls within the same second return the same file.
                val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                val filename = "crop_" + format.format(Date()) + ".jpg"
                return File(getDirectory(), filename)
            }

            fun createUploadFile(): File {
                val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                // No extension is added; the name has the "upload_" form that getUploadFile
                // builds, so getUploadFile given the same yyyyMMdd_HHmmss text reaches a file made
                // here.
                val filename = "upload_" + format.format(Date())
                return File(getDirectory(), filename)
            }

            fun getUploadFile(key: String): File {
                return File(getDirectory(), "upload_$key")
            }
        }

        object AudioDirectory {
            fun getDirectory(): File {
                return File(ExternalCache.directory, "audio").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }
            }

            object RecordDirectory {
                fun getDirectory(): File {
                    // Goes through AudioDirectory.getDirectory first, so the parent audio folder
                    // exists before this child is created.
                    return File(AudioDirectory.getDirectory(), "record").apply {
                        if (!exists()) {
                            mkdirs()
                            FileUtils.createNoMediaFile(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * 内部存储的文件目录
     */
    data object InternalFile : Storage() {
        /**
         * Same pattern with the flag false; being private, it is reached only through the nested
         * objects.
         */
        private val rootDirectory: File
            get() = FileUtils.getFilesDirectory(App.getContext(), false)

        object ApiDirectory {
            fun getDirectory(): File {
                // Folders under this root are created without a createNoMediaFile call.
                return File(rootDirectory, "api").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getConstantsFile(): File {
                return File(getDirectory(), "api_constants")
            }

            fun getHomeTabListFile(): File {
                return File(getDirectory(), "home_tab_list_v7")
            }

            fun getWaterFallTopsFile(): File {
                return File(getDirectory(), "index_story_water_fall_tops")
            }

            fun getOpSlotTagFile(): File {
                return File(getDirectory(), "op_slot_tag")
            }

            fun getSearchHistoryFile(): File {
                return File(getDirectory(), "search_history")
            }
        }

        object FontsDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "fonts").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getFontFile(name: String): File {
                return File(getDirectory(), name)
            }
        }

        object StoryAudioDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "story_audio").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getAudioFile(url: String): File {
                return File(getDirectory(), url.md5().toHex())
            }

            fun trim() {
                // 100 * 1024 * 1024L is 104,857,600 bytes. A call over the limit removes at most
                // three of the oldest entries, so the folder can stay above the limit until later
                // calls.
                trim(getDirectory(), 100 * 1024 * 1024L)
            }
        }

        object AiifSpineDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "aiif_spine").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getSpineFile(url: String): File {
                // The three getters share the url hash and differ by prefix, e.g. one url yields
                // "<hash>", "zip_<hash>" and "video_<hash>", so a spine, its zip and its video sit
                // side by side without clashing.
                return File(getDirectory(), url.md5().toHex())
            }

            fun getZipFile(url: String): File {
                return File(getDirectory(), "zip_" + url.md5().toHex())
            }

            fun getVideoFile(url: String): File {
                return File(getDirectory(), "video_" + url.md5().toHex())
            }

            fun trim() {
                trim(getDirectory(), 100 * 1024 * 1024L)
            }
        }

        object SplashAdDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "splash_ad").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getImageFile(url: String): File {
                val hash = url.md5().toHex()
                return File(getDirectory(), hash)
            }
        }

        object CertDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "cert").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getCertFile(context: Context, visionCode: Int): File {
                // Package name and code are joined with no separator, e.g. package "a.b" with code
                // 12 gives "a.b12".
                return File(getDirectory(), context.packageName + visionCode)
            }
        }

        object ThemeResourceDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "theme_resource").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }

            fun getZipFile(uuid: String): File {
                return File(getDirectory(), "$uuid.zip")
            }

            fun getVersionFile(uuid: String, version: Int): File {
                // e.g. uuid "t1" with version 3 gives "t1_3" next to "t1.zip", so one folder holds
                // the archive and its version files.
                return File(getDirectory(), uuid + "_" + version)
            }
        }
    }

    /**
     * 外部存储的文件目录
     */
    data object ExternalFile : Storage() {
        private val rootDirectory: File
            get() = FileUtils.getFilesDirectory(App.getContext(), true)

        object KdUgcDirectory {
            fun getDirectory(): File {
                return File(rootDirectory, "kd_ugc").apply {
                    if (!exists()) {
                        mkdirs()
                        FileUtils.createNoMediaFile(this)
                    }
                }
            }

            fun getImageFile(date: Date): File {
                // Named by the epoch milliseconds of the given date, e.g. a Date whose time is
                // 1000 gives "image_1000.jpg".
                return File(getDirectory(), "image_" + date.time + ".jpg")
            }
        }
    }

    /**
     * 公共外部存储的文件目录
     */
    data object MediaContent : Storage() {
        fun getFile(fileName: String): File {
            // Built from getPublicDirectoryPath: below Q that is an absolute path under external
            // storage, while on Q and above it is the relative "DCIM/<app name>" string.
            val directory = File(getPublicDirectoryPath())
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return File(directory, fileName)
        }

        fun getPublicDirectoryPath(): String {
            // On Q and above the value is meant for RELATIVE_PATH, e.g. an app named "Foo" gives
            // "DCIM/Foo"; below Q it is "<external storage root>/DCIM/Foo", used for DATA.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Environment.DIRECTORY_DCIM + File.separator + App.getContext().getString(R.string.app_name)
            } else {
                @Suppress("deprecation")
                Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + App.getContext().getString(R.string.app_name)
            }
        }

        @JvmStatic
        fun createImageValues(url: String): ContentValues {
            // The name derives from the url, so saving one url twice builds the same DISPLAY_NAME,
            // which query and checkExists rely on to find an earlier copy.
            val filename = "image_" + url.md5().toHex() + ".jpg"
            return ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

                // On Q and above the folder goes in RELATIVE_PATH; below Q an absolute DATA path
                // is stored, and getFile creates the public folder while building it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectoryPath())
                } else {
                    @Suppress("deprecation")
                    put(MediaStore.MediaColumns.DATA, getFile(filename).absolutePath)
                }
            }
        }

        fun createPngValues(url: String): ContentValues {
            // Same scheme as createImageValues with a ".png" name and "image/png" type, so a JPEG
            // and a PNG saved from one url differ in both name and type.
            val filename = "image_" + url.md5().toHex() + ".png"
            return ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectoryPath())
                } else {
                    @Suppress("deprecation")
                    put(MediaStore.MediaColumns.DATA, getFile(filename).absolutePath)
                }
            }
        }

        @JvmStatic
        fun createVideoValues(date: Date): ContentValues {
            // Named to the second, e.g. a video at 09:05:07 ends "_090507.mp4"; two videos started
            // in the same second get the same DISPLAY_NAME.
            val formatDate = date.formatDate("yyyyMMdd_HHmmss")
            val filename = "video_" + formatDate + ".mp4"

            return ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectoryPath())
                } else {
                    @Suppress("deprecation")
                    put(MediaStore.MediaColumns.DATA, getFile(filename).absolutePath)
                }
            }
        }

        fun createVideoValuesForUrl(url: String): ContentValues {
            val filename = "video_" + url.md5().toHex() + ".mp4"

            return ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectoryPath())
                } else {
                    @Suppress("deprecation")
                    put(MediaStore.MediaColumns.DATA, getFile(filename).absolutePath)
                }
            }
        }

        /**
         * Q and above address the primary external volume by name; older releases use the legacy
         * constant. Callers turn a null result into an IllegalArgumentException.
         */
        fun getImageUri(): Uri? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }

        fun getAudioUri(): Uri? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
        }

        fun getVideoUri(): Uri? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }

        @JvmStatic
        fun query(contentValues: ContentValues): Uri? {
            // Both keys must be present; without either, null is returned without searching.
            val displayName = contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: return null
            val mimeType = contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) ?: return null
            val contentResolver = App.getContext().contentResolver

            try {
                // The collection is picked by MIME prefix, e.g. "image/jpeg" searches Images; a
                // type outside image, audio and video falls back to the Files collection of the
                // external volume.
                val uri: Uri = when {
                    mimeType.startsWith("image") -> getImageUri()
                    mimeType.startsWith("audio") -> getAudioUri()
                    mimeType.startsWith("video") -> getVideoUri()
                    else -> MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } ?: throw IllegalArgumentException("手机存储无法访问")
                // The selection matches only name and type, not RELATIVE_PATH, so a row with the
                // same name and type in any folder of that collection counts as a hit.
                val cursor = contentResolver.query(
                    uri,
                    arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE),
                    "${MediaStore.MediaColumns.DISPLAY_NAME}=? AND ${MediaStore.MediaColumns.MIME_TYPE}=?",
                    arrayOf(displayName, mimeType),
                    null
                )

                cursor?.use {
                    // Only the first matching row is used; its _ID is appended to the collection
                    // URI to form the item URI.
                    if (it.moveToNext()) {
                        val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                        return ContentUris.withAppendedId(uri, id)
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a missing column, is printed and ends in null, the same
                // result as no match.
                e.printStackTrace()
            }

            return null
        }

        @JvmStatic
        fun checkExists(contentValues: ContentValues): Boolean {
            val uri = query(contentValues) ?: return false
            try {
                val contentResolver = App.getContext().contentResolver
                // A row can outlive its file; when isUriExists reports false, the stale row is
                // deleted so a later insert with the same name starts fresh, and false is
                // returned.
                if (FileUtils.isUriExists(contentResolver, uri)) {
                    return true
                }
                contentResolver.delete(uri, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun insertImage(contentValues: ContentValues, inputStream: InputStream): Uri {
            val contentResolver = App.getContext().contentResolver
            val imageUri = getImageUri() ?: throw IllegalArgumentException("手机存储无法访问")
            // The row is inserted before any bytes are read; a null from insert throws at once.
            val fileUri = contentResolver.insert(imageUri, contentValues) ?: throw IllegalArgumentException("图片创建失败")

            try {
                // A null stream is turned into an exception so the catch below runs. The input
                // stream is read to its end but not closed here; the caller keeps ownership of it.
                contentResolver.openOutputStream(fileUri, "w")?.use { outputStream ->
                    inputStream.copyTo(outputStream)
                } ?: throw Exception("图片无法访问")
            } catch (e: Exception) {
                // Any failure while copying removes the half-written row before rethrowing, so no
                // empty entry stays in the collection.
                contentResolver.delete(fileUri, null, null)
                throw e
            }

            // Reached only after a successful copy.
            scanMedia(contentValues)
            return fileUri
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun insertVideo(contentValues: ContentValues, inputStream: InputStream): Uri {
            val contentResolver = App.getContext().contentResolver
            // Same flow as insertImage, against the Video collection.
            val videoUri = getVideoUri() ?: throw IllegalArgumentException("手机存储无法访问")
            val fileUri = contentResolver.insert(videoUri, contentValues) ?: throw IllegalArgumentException("图片创建失败")

            try {
                contentResolver.openOutputStream(fileUri, "w")?.use { outputStream ->
                    inputStream.copyTo(outputStream)
                } ?: throw Exception("图片无法访问")
            } catch (e: Exception) {
                contentResolver.delete(fileUri, null, null)
                throw e
            }

            scanMedia(contentValues)
            return fileUri
        }

        fun scanMedia(contentValues: ContentValues) {
            // Acts only below Q and only when DATA is set, which the create*Values methods do on
            // those releases; on Q and above nothing happens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                @Suppress("deprecation")
                val filePath = contentValues.getAsString(MediaStore.MediaColumns.DATA)
                if (filePath != null) {
                    MediaScannerConnection.scanFile(
                        App.getContext(),
                        arrayOf(filePath),
                        null,
                        null
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 目录超过容量上限时，按修改时间从旧到新删除若干文件
         */
        fun trim(directory: File, maxCacheSize: Long, deleteCount: Int = 3) {
            // The size is read once; nothing is deleted unless it exceeds maxCacheSize.
            val cacheSize = FileUtils.getFolderSize(directory)
            if (cacheSize > maxCacheSize) {
                try {
                    // Sorts by lastModified ascending, so the oldest entries come first.
                    val lastFirst = Comparator<File> { file1, file2 ->
                        file1.lastModified().compareTo(file2.lastModified())
                    }

                    // listFiles returns null when the folder cannot be listed, and then nothing is
                    // deleted. At most deleteCount entries go per call however far over the limit,
                    // e.g. ten files with the default 3 lose only the three oldest.
                    val deleteFiles = directory.listFiles()
                        ?.sortedWith(lastFirst)
                        ?.take(deleteCount)

                    deleteFiles?.forEach {
                        // The delete result is not checked, so an entry that cannot be removed
                        // still counts toward deleteCount.
                        it.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
