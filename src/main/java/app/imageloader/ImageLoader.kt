/*
 * Loads the image of a Fresco ImageRequest and reports it as a file or URI, with its ImageFormat,
 * through a LoaderCallback. It picks a LocalImageSource fetch by the request's sourceUriType.
 * Blocking work runs on one shared IO executor, while FileSubscriber and UriSubscriber receive
 * results on Fresco's UI-thread immediate executor. Only the latest load is tracked: load closes
 * the previous dataSource first, and cacheDir keeps the large-image cache directory between calls.
 */
package app.imageloader

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imageformat.ImageFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import com.facebook.common.executors.UiThreadImmediateExecutorService
import java.io.File
import java.util.concurrent.Executor

class ImageLoader {

    private object ExecutorHolder {
        /**
         * Created on first use, then shared by every ImageLoader because the holder is a single
         * object.
         */
        val executor: Lazy<Executor> = lazy { createIoExecutor() }
    }

    /**
     * Source of the latest load; closeDataSource closes it so a superseded load stops delivering
     * results.
     */
    var dataSource: DataSource<*>? = null

    /**
     * Reused only while the directory still exists on disk; otherwise it is looked up again.
     */
    private var cacheDir: File? = null


    fun closeDataSource() {
        dataSource?.close()
    }

    fun load(context: Context, imageRequest: ImageRequest, loaderCallback: LoaderCallback) {
        // Cancels the previous load before this request replaces it.
        closeDataSource()

        // 按图片来源类型分别加载
        when (imageRequest.sourceUriType) {
            // If the encoded cache key resolves to an existing file, that file is served and any
            // temp copy named after the key is deleted; otherwise the image is downloaded into
            // dirTemp under that name.
            0 -> {
                loaderCallback.onStart()
                val dirTemp = cacheDir?.takeIf { it.exists() } ?: run {
                    LocalImageSource.getLargeImageCacheDir(context).also { cacheDir = it }
                }

                val cacheKey = LocalImageSource.getEncodedCacheKey2(imageRequest)
                val cacheKeyStr = LocalImageSource.getCacheKeyString(cacheKey)
                val cachedFile = LocalImageSource.getCachedFile(cacheKey, imageRequest)
                val dataSource = if (cachedFile != null && cachedFile.exists()) {
                    LocalImageSource.fetchToTemp(
                            cachedFile, dirTemp, cacheKeyStr, ExecutorHolder.executor.value
                    )
                } else {
                    LocalImageSource.fetchNetwork(
                            imageRequest, dirTemp, cacheKeyStr, ExecutorHolder.executor.value
                    )
                }
                dataSource.subscribe(
                        FileSubscriber(loaderCallback), UiThreadImmediateExecutorService.getInstance()
                )
                this.dataSource = dataSource
            }

            // uri.toFile() throws for any URI whose scheme is not file.
            1, 2, 3 -> {
                loaderCallback.onStart()
                val uri = imageRequest.sourceUri
                val dataSource = LocalImageSource.fetchFile(
                        uri.toFile(), ExecutorHolder.executor.value
                )
                dataSource.subscribe(
                        FileSubscriber(loaderCallback), UiThreadImmediateExecutorService.getInstance()
                )
                this.dataSource = dataSource
            }

            // Only the format is detected here; the original URI is reported, not a copy.
            5 -> {
                loaderCallback.onStart()
                val uri = imageRequest.sourceUri
                val dataSource = LocalImageSource.fetchAsset(
                        context, uri, ExecutorHolder.executor.value
                )
                dataSource.subscribe(
                        UriSubscriber(loaderCallback), UiThreadImmediateExecutorService.getInstance()
                )
                this.dataSource = dataSource
            }

            4, 8 -> {
                loaderCallback.onStart()
                val uri = imageRequest.sourceUri
                val dataSource = LocalImageSource.fetchContent(
                        context, uri, ExecutorHolder.executor.value
                )
                dataSource.subscribe(
                        UriSubscriber(loaderCallback), UiThreadImmediateExecutorService.getInstance()
                )
                this.dataSource = dataSource
            }


            // Completes synchronously with ImageFormat.UNKNOWN, without IO or the executor.
            6 -> {
                loaderCallback.onStart()
                val uri = imageRequest.sourceUri
                val dataSource = LocalImageSource.fetchDirect(uri)
                dataSource.subscribe(
                        UriSubscriber(loaderCallback), UiThreadImmediateExecutorService.getInstance()
                )
                this.dataSource = dataSource
            }

            else -> {
                // Unsupported types fail without onStart but still end with onFinish.
                loaderCallback.onFailure(
                        IllegalStateException("Unsupported uri scheme : ${imageRequest.sourceUri}")
                )
                loaderCallback.onFinish()
            }
        }
    }

    private class FileSubscriber(loaderCallback: LoaderCallback) :
            ProgressSubscriber<Pair<File, ImageFormat>>(loaderCallback) {

        override fun onNewResultImpl(dataSource: DataSource<Pair<File, ImageFormat>>) {
            // Only a finished result is reported, with its File turned into a file URI.
            if (dataSource.isFinished) {
                val result = dataSource.result ?: return
                val uri = Uri.fromFile(result.first)
                loaderCallback.onSuccess(uri, result.second)
                loaderCallback.onFinish()
            }
        }
    }

    private class UriSubscriber(loaderCallback: LoaderCallback) :
            ProgressSubscriber<Pair<Uri, ImageFormat>>(loaderCallback) {
        override fun onNewResultImpl(dataSource: DataSource<Pair<Uri, ImageFormat>>) {
            if (!dataSource.isFinished) return
            val result = dataSource.result ?: return
            loaderCallback.onSuccess(result.first, result.second)
            loaderCallback.onFinish()
        }
    }

    private abstract class ProgressSubscriber<T>(val loaderCallback: LoaderCallback) :
            BaseDataSubscriber<T>() {
        /**
         * Last forwarded percentage, so updates with the same whole value are dropped.
         */
        private var lastProgress = 0

        override fun onProgressUpdate(dataSource: DataSource<T>) {
            // Truncates the fraction to a whole percent: 0.457 gives 45, and a later 0.459 is not
            // forwarded.
            val progress = (dataSource.progress * 100).toInt()
            if (lastProgress != progress) {
                lastProgress = progress
                loaderCallback.onProgress(progress)
            }
        }

        // 失败回调
        override fun onFailureImpl(dataSource: DataSource<T>) {
            dataSource.failureCause?.let { loaderCallback.onFailure(it) }
            // Runs even when failureCause is null, so onFinish always ends a failed load.
            loaderCallback.onFinish()
        }

    }


    private companion object {

        private fun createIoExecutor(): Executor {
            // Lets Fresco subscriptions and LocalImageSource tasks run on the coroutine IO thread
            // pool.
            return Dispatchers.IO.asExecutor()
        }
    }
}
