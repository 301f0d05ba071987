package com.velvoto.crucio.tools.io.loader

import java.io.File
import java.util.Collections
import kotlin.text.startsWith
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.withContext
import li.etc.skyhttpclient.DownloadEvent
import li.etc.skyhttpclient.SkyDownloader
import li.etc.skyhttpclient.downloadUrlToFile
import com.velvoto.crucio.App

class FileResourceLoader {
    /**
     * Names of target files that are being loaded right now; the set is synchronized because
     * callers may run on different threads.
     */
    private val loadingKeys = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Downloading means another caller holds the key; only fetchFile sees it, because it keeps
     * retrying until the result is Success or Error.
     */
    sealed interface FetchResult {
        data class Success(val file: File) : FetchResult
        data object Downloading : FetchResult
        data object Error : FetchResult
    }

    /**
     * 加载资源文件. 从assets || 下载
     * @param url 资源路径
     * @param targetFile 存储路径
     * @param dispatcher 工作线程
     * @return 存储好的资源文件
     */
    suspend fun fetchFile(url: String?, targetFile: File?, dispatcher: CoroutineDispatcher = Dispatchers.IO): File? {
        if (url.isNullOrEmpty() || targetFile == null) {
            return null
        }

        // The key is only the file name, so any two target files with the same name wait on each
        // other.
        val cacheKey = targetFile.name
        var result = fetchResource(cacheKey, url, targetFile, dispatcher)

        // Polls every 100 ms; delay is cancellable, so a cancelled caller leaves this loop instead
        // of waiting.
        while (result is FetchResult.Downloading) {
            delay(100)
            result = fetchResource(cacheKey, url, targetFile, dispatcher)
        }
        currentCoroutineContext().ensureActive() // 判断是否为协程取消异常导致的null
        return (result as? FetchResult.Success)?.file
    }

    private suspend fun fetchResource(
        cacheKey: String,
        url: String,
        file: File,
        dispatcher: CoroutineDispatcher,
    ): FetchResult {
        return when {
            // add returns false when the key is already present; that check and the claim are one
            // atomic step.
            !loadingKeys.add(cacheKey) -> FetchResult.Downloading

            file.exists() -> {
                loadingKeys.remove(cacheKey)
                FetchResult.Success(file)
            }

            else -> try {
                when {
                    url.startsWith("assets://") -> {
                        val assetsPath = url.substring(9)
                        copyAssets(assetsPath, file, dispatcher)?.let { file ->
                            FetchResult.Success(file)
                        } ?: FetchResult.Error
                    }

                    url.startsWith("http://") || url.startsWith("https://") -> {
                        download(url, file, dispatcher)?.let { event ->
                            if (event is DownloadEvent.Success) {
                                FetchResult.Success(event.file)
                            } else null
                        } ?: FetchResult.Error
                    }

                    else -> FetchResult.Error
                }
            } finally {
                // The key is released on Error and on cancellation too, so waiting callers retry
                // the load instead of polling forever.
                loadingKeys.remove(cacheKey)
            }
        }
    }

    suspend fun copyAssets(assetsPath: String, file: File, dispatcher: CoroutineDispatcher): File? {
        return withContext(dispatcher) {
            copyAssetsBlock(assetsPath, file)
        }
    }

    /**
     * Copies the asset to [file] on the calling thread. A failed copy leaves no partial file, since
     * an existing file counts as loaded; it returns null, which the loader reports as Error.
     */
    private fun copyAssetsBlock(assetsPath: String, file: File): File? {
        return try {
            file.parentFile?.mkdirs()
            App.context.assets.open(assetsPath).use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            null
        }
    }

    suspend fun download(url: String, targetFile: File, dispatcher: CoroutineDispatcher): DownloadEvent? {
        return withContext(dispatcher) {
            try {
                SkyDownloader.downloadUrlToFile(url, targetFile).lastOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
