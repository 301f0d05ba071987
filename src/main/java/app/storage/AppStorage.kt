package app.storage

import android.content.ContentValues
import android.net.Uri
import com.velvoto.crucio.App
import unnamed.AppFileDirs
import unnamed.FileUtils2
import unnamed.md5
import unnamed.toHex
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Date

/**
 * The app's folders and files under the names the screens and services read. The folders that
 * [AppFileDirs] already lays out come from it; every folder is created (with a .nomedia marker on
 * external storage) the first time it is read.
 */
object AppStorage {

    /** A folder under [parent], created when missing; [noMedia] marks it for media scanners. */
    private fun dir(parent: File, name: String, noMedia: Boolean): File {
        val dir = File(parent, name)
        if (!dir.exists()) {
            dir.mkdirs()
            if (noMedia) FileUtils2.createNoMediaFile(dir)
        }
        return dir
    }

    /** The same key always maps to the same file name. */
    private fun hashName(key: String): String = key.md5().toHex()

    /** 外部缓存目录 */
    object ExternalCache {
        object ShareCache {
            val shareDir: File
                get() = AppFileDirs.ExternalCache.ShareDir.getShareDir()

            // Fixed names: each new share overwrites the previous file.
            fun getScreenshotFile(): File = AppFileDirs.ExternalCache.ShareDir.getScreenshotFile()

            fun getThumbnailFile(): File = File(shareDir, "thumbnail.jpg")

            fun getMiniProgramImageFile(): File = File(shareDir, "mini_program.jpg")

            fun getAiCharacterFile(): File = File(shareDir, "ai_character.png")

            fun getAiChatFile(): File = File(shareDir, "ai_chat.png")

            /** A new file per call, named by the current time in milliseconds. */
            fun createAiChatFile(): File = File(shareDir, "ai_chat_${System.currentTimeMillis()}.png")
        }

        object ImageCache {
            val imageDir: File
                get() = AppFileDirs.ExternalCache.ImageDir.getImageDir()

            fun createCropFile(): File = AppFileDirs.ExternalCache.ImageDir.createCropFile()

            fun createUploadFile(): File = AppFileDirs.ExternalCache.ImageDir.createUploadFile()

            fun getUploadFile(name: String): File = AppFileDirs.ExternalCache.ImageDir.getUploadFile(name)
        }

        object AudioCache {
            val audioDir: File
                get() = AppFileDirs.ExternalCache.AudioDir.getAudioDir()

            /** 录音文件 */
            object RecordCache {
                @get:JvmName("recordDirectory")
                val recordDir: File
                    get() = getRecordDir()

                fun getRecordDir(): File = AppFileDirs.ExternalCache.AudioDir.RecordDir.getRecordDir()
            }
        }

        /** The audio folder of older versions, in the app-private cache; only sized and cleared. */
        object AudioCacheLegacy {
            val audioDir: File
                get() = File(FileUtils2.getCacheDirectory(App.context, false), "audio")
        }

        object DownloadCache {
            val downloadDir: File
                get() = AppFileDirs.ExternalCache.DownloadDir.getDownloadDir()
        }

        object GiftCache {
            val giftDir: File
                get() = AppFileDirs.ExternalCache.GiftDir.getGiftDir()
        }

        object GlobalFloatCache {
            val floatDir: File
                get() = dir(AppFileDirs.ExternalCache.getRootDir(), "global_float", true)
        }
    }

    /** 外部文件目录 */
    object ExternalFile {
        object UgcImageDir {
            fun getUgcDir(): File = AppFileDirs.ExternalFile.KdUgcDir.getKdUgcDir()

            fun getImageFile(date: Date): File = AppFileDirs.ExternalFile.KdUgcDir.createImageFile(date)
        }
    }

    /** 内部文件目录 (app-private, no .nomedia markers) */
    object InternalFile {
        object ApiCache {
            val indexStoryWaterFallTopsFile: File
                get() = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "index_story_water_fall_tops")

            val searchHistoryFile: File
                get() = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "search_history")
        }

        object CertDir {
            val certDir: File
                get() = AppFileDirs.InternalFile.CertDir.getCertDir()
        }

        object StoryAudioDir {
            @get:JvmName("storyAudioDirectory")
            val storyAudioDir: File
                get() = getStoryAudioDir()

            fun getStoryAudioDir(): File = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioDir()

            fun getStoryAudioFile(url: String): File = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(url)
        }

        object SplashAdDir {
            fun getSplashAdDir(): File = dir(AppFileDirs.InternalFile.getRootDir(), "splash_ad", false)

            /** The image of one splash ad, named by the hash of its url. */
            fun getSplashAdFile(url: String): File = File(getSplashAdDir(), hashName(url))
        }

        object ThemeResourceDir {
            private fun getThemeDir(): File = dir(AppFileDirs.InternalFile.getRootDir(), "theme_resource", false)

            /** The archive path depends only on the uuid, so each download replaces the last one. */
            fun getThemeZipFile(uuid: String): File = File(getThemeDir(), "$uuid.zip")

            /** The unpacked resources of one version of a theme: "uuid_version". */
            fun getThemeResourceFile(uuid: String, version: Int): File = File(getThemeDir(), "${uuid}_$version")
        }
    }

    /** 系统相册中的媒体内容 */
    object MediaContent {
        fun createImageValues(uuid: String): ContentValues = AppFileDirs.MediaContent.createImageValues(uuid)

        fun createPngValues(uuid: String): ContentValues = AppFileDirs.MediaContent.createPngValues(uuid)

        @Throws(FileNotFoundException::class)
        fun insertImage(values: ContentValues, inputStream: FileInputStream): Uri? =
            AppFileDirs.MediaContent.insertImage(values, inputStream)

        fun deleteMedia(values: ContentValues): Boolean = AppFileDirs.MediaContent.deleteMedia(values)
    }
}
