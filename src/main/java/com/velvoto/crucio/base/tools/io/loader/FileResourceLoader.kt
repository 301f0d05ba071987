package com.velvoto.crucio.base.tools.io.loader

import java.io.File
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.DownloadingState
import unnamed.ErrorResult
import unnamed.FileSuccessResult
import unnamed.ResultState
import li.etc.skyhttpclient.DownloadState
import li.etc.skyhttpclient.SkyDownloader
import kotlinx.coroutines.flow.lastOrNull
import com.velvoto.crucio.App

class FileResourceLoader {

    /**
     * 下载中的 URL 列表
     */
    val pendingUrls = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * 获取文件
     *
     * @param url      url
     * @param saveFile 保存文件
     * @return 文件
     */
    suspend fun fetch(url: String?, saveFile: File?, dispatcher: CoroutineDispatcher): File? {
        // A missing URL or target returns null without claiming a key.
        if (url.isNullOrEmpty() || saveFile == null) {
            return null
        }
        val key = saveFile.name
        when (val state = realFetch(key, url, saveFile, dispatcher)) {
            DownloadingState.INSTANCE -> {
                delay(100L)
                return fetch(url, saveFile, dispatcher)
            }

            is FileSuccessResult -> {
                // This return exits fetch itself, after ensureActive throws if the caller was
                // cancelled.
                return coroutineContext.ensureActive().run {
                    return state.file
                }
            }

            // The only other state is ErrorResult.
            else -> {
                return coroutineContext.ensureActive().run {
                    return null
                }
            }
        }
    }

    suspend fun realFetch(key: String, url: String, saveFile: File, dispatcher: CoroutineDispatcher): ResultState {
        // Claiming first means even an existing file reads as Downloading while another call holds
        // the key.
        if (!pendingUrls.add(key)) {
            return DownloadingState.INSTANCE
        }

        // An existing file is returned as is, with no check of its contents or source URL.
        if (saveFile.exists()) {
            pendingUrls.remove(key)

            return FileSuccessResult(saveFile)
        }

        if (url.startsWith("assets://")) {
            return try { withContext(dispatcher) {
                val result = copyAssets(url.substring("assets://".length), saveFile)
                pendingUrls.remove(key)

                return@withContext if (result != null) {
                    FileSuccessResult(result)
                } else {
                    ErrorResult.INSTANCE
                }
            } } finally { pendingUrls.remove(key) }
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return try { withContext(dispatcher) {
                val downloadState = download(url, saveFile)

                pendingUrls.remove(key)

                // Any other last state, or null from a thrown error or an empty flow, is an error.
                return@withContext if (downloadState is DownloadState.Completed) {
                    FileSuccessResult(downloadState.file)
                } else {
                    ErrorResult.INSTANCE
                }
            } } finally { pendingUrls.remove(key) }
        }

        pendingUrls.remove(key)

        return ErrorResult.INSTANCE
    }

    /**
     * Copies the asset to saveFile. A failed copy leaves no partial file, since an existing file
     * counts as loaded; it returns null, which realFetch reports as ErrorResult.
     */
    private fun copyAssets(assetsPath: String, saveFile: File): File? {
        return try {
            saveFile.parentFile?.mkdirs()
            App.context.assets.open(assetsPath).use { input ->
                saveFile.outputStream().use { output -> input.copyTo(output) }
            }
            saveFile
        } catch (e: Exception) {
            e.printStackTrace()
            saveFile.delete()
            null
        }
    }

    /** The last state of the download (Completed on success), or null when it failed. */
    private suspend fun download(url: String, saveFile: File): DownloadState? {
        return try {
            // lastOrNull collects the whole flow, so this returns only when the download flow
            // ends.
            SkyDownloader.download(saveFile, url).lastOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
