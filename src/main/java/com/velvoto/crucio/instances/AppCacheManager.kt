/*
 * AppCacheManager measures and wipes the app's caches through two cold flows that do nothing until
 * collected and run in the collector's context. cleanCache clears Fresco's caches, then deletes a
 * fixed set of directories and emits Unit once. computerCache sums the sizes of the same
 * locations, apart from Fresco's caches, and emits one Long.
 */
package com.velvoto.crucio.instances

import android.os.Environment
import com.velvoto.crucio.App
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.FileUtils2 as FileUtils
import kotlinx.coroutines.flow.flow
import app.storage.AppStorage
import java.io.File
import unnamed.PlayerFactory

object AppCacheManager {

    /**
     * Steps run in order; if any deletion throws, later steps are skipped and Unit is never
     * emitted.
     */
    fun cleanCache() = flow {
        clearImageCache()

        PlayerFactory.getCacheDirectory(App.context).apply {
            FileUtils.deleteFile(this)
        }

        FileUtils.deleteFile(AppStorage.ExternalCache.GiftCache.giftDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.GlobalFloatCache.floatDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.ImageCache.imageDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.AudioCacheLegacy.audioDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.AudioCache.audioDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.ShareCache.shareDir)
        FileUtils.deleteFile(AppStorage.ExternalCache.DownloadCache.downloadDir)
        clearDownloads()

        AppStorage.InternalFile.StoryAudioDir.storyAudioDir.also {
            FileUtils.deleteFile(it)
        }

        clearAdCache()

        emit(Unit)
    }

    /**
     * 获取本地缓存大小
     */
    fun computerCache() = flow {
        // Each term turns its own failure into 0, so a directory that is missing or fails to read
        // only lowers the total and does not fail the flow.
        val cacheTotal = getDirectorySize(AppStorage.ExternalCache.AudioCacheLegacy.audioDir) +
                getDirectorySize(PlayerFactory.getCacheDirectory(App.context)) +
                getDirectorySize(AppStorage.ExternalCache.GiftCache.giftDir) +
                getDirectorySize(AppStorage.ExternalCache.GlobalFloatCache.floatDir) +
                getDirectorySize(AppStorage.ExternalCache.ImageCache.imageDir) +
                getDirectorySize(AppStorage.ExternalCache.AudioCache.audioDir) +
                getDirectorySize(AppStorage.ExternalCache.ShareCache.shareDir) +
                getDirectorySize(AppStorage.ExternalCache.DownloadCache.downloadDir) +
                getDownloadsSize() +
                getDirectorySize(AppStorage.InternalFile.StoryAudioDir.storyAudioDir) +
                getAdCacheSize()
        emit(cacheTotal)
    }

    /**
     * JvmStatic lets Java callers use this as a static method on AppCacheManager.
     */
    @JvmStatic
    fun getDirectorySize(directory: File): Long {
        return try {
            // A missing directory short-circuits to 0 without calling getFolderSize.
            if (directory.exists()) {
                FileUtils.getFolderSize(directory)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun getDownloadsSize(): Long {
        var size = 0L

        // There is no exists() check here, so a missing Downloads folder is left to getFolderSize
        // or to the catch below.
        try {
            File(FileUtils.getFilesDirectory(App.context, true), Environment.DIRECTORY_DOWNLOADS).also { file ->
                size += FileUtils.getFolderSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    private fun getAdCacheSize(): Long {
        var size = 0L

        // Separate try blocks let one failing location still count the other; both the true and
        // false cache directories are measured.
        try {
            File(FileUtils.getCacheDirectory(App.context, true), "com_qq_e_download").apply {
                size += FileUtils.getFolderSize(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            File(FileUtils.getCacheDirectory(App.context, false), "com_qq_e_download").apply {
                size += FileUtils.getFolderSize(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    private fun clearImageCache() {
        // Fresco's clearCaches empties its memory and disk caches.
        Fresco.getImagePipeline().clearCaches()
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun clearDownloads() {
        // Uses the same path that getDownloadsSize measures.
        File(FileUtils.getFilesDirectory(App.context, true), Environment.DIRECTORY_DOWNLOADS).also {
            FileUtils.deleteFile(it)
        }
    }

    private fun clearAdCache() {
        // This path is built as in getAdCacheSize. Nothing here catches, so an exception goes up
        // into cleanCache's flow.
        File(FileUtils.getCacheDirectory(App.context, true), "com_qq_e_download").also {
            FileUtils.deleteFile(it)
        }
        File(FileUtils.getCacheDirectory(App.context, false), "com_qq_e_download").also {
            FileUtils.deleteFile(it)
        }
    }
}
