/*
 * Starts one image load for a Fresco ImageRequest and reports start, progress, success or failure
 * to a DataCallback on the UI thread. fetchImage closes the load held in currentSource, then picks
 * a branch by the request's source type. Each accepted branch either queues work on a shared
 * two-thread executor or sets its result at once, and subscribes one of the nested subscribers,
 * which turn a Pair result into a Uri and a DecodedImageResult. The type-0 branch also finds or
 * creates the cache directory and keeps it in cacheDir. Each call replaces the instance's previous
 * load, so one instance serves one image at a time.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ImageFetcher {
    /**
     * The last accepted load, kept so the next fetchImage call can close it; it is null until the
     * first accepted request and is not reassigned when a request is rejected.
     */
    var currentSource: ImageLoadCallback? = null
    /**
     * Found or created on demand by the type-0 branch, and looked up again whenever it is null or
     * no longer exists on disk.
     */
    var cacheDir: File? = null

    companion object {
        /**
         * Shared by every ImageFetcher; the pool of two threads is built only on the first read of
         * value, and its thread factory is given Thread.MIN_PRIORITY.
         */
        val executorLazy = lazy<Executor> { Executors.newFixedThreadPool(2, PriorityThreadFactory(Thread.MIN_PRIORITY)) }
    }

    fun fetchImage(context: Context, request: ImageRequest, dataCallback: DataCallback) {
        // Runs before the type check, so even an unsupported request ends the previous load.
        currentSource?.close()

        val uri = request.sourceUri
        val source: ImageLoadCallback = when (request.sourceUriType) {
            // Serve the image from the disk cache when possible, otherwise fetch the encoded bytes into the large image cache
            0 -> {
                dataCallback.onStart()
                var largeImageCacheDir = cacheDir
                // If the remembered directory is missing, it falls back to external storage's
                // cache and then to internal cache when externalCacheDir is null, for example when
                // external storage is not mounted.
                if (largeImageCacheDir == null || !largeImageCacheDir.exists()) {
                    val externalCacheDir = context.externalCacheDir
                    largeImageCacheDir = File(externalCacheDir ?: context.cacheDir, "large_image_cache")
                    if (!largeImageCacheDir.exists()) {
                        largeImageCacheDir.mkdirs()
                        // The .nomedia marker tells Android's media scanner to skip this folder;
                        // it is only written when the folder was just created, and a failed create
                        // is ignored.
                        val noMediaFile = File(largeImageCacheDir, ".nomedia")
                        if (!noMediaFile.exists()) {
                            runCatching { noMediaFile.createNewFile() }
                        }
                    }
                    // Remembered so later calls skip this lookup while the directory still exists.
                    cacheDir = largeImageCacheDir
                }

                val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline
                val cacheKey = imagePipeline.cacheKeyFactory.getEncodedCacheKey(request, uri)
                val memCacheKey = KeyHasher.getFirstKey(cacheKey)

                val sourceFile = request.sourceFile
                val encodedMemCache = ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().mainFileCache
                val encodedImage = encodedMemCache.getResource(cacheKey)
                // The disk-cached file is used only when the main file cache both has the key and
                // returns a file-backed resource; otherwise request.sourceFile is used, which may
                // be null.
                val file = if (encodedMemCache.hasKey(cacheKey) && encodedImage is FileBinaryResource) encodedImage.file else sourceFile

                val immediateImageSource: ImageLoadCallback
                // An existing local file is handed straight to the executor; only when no such
                // file exists does the request go through the pipeline.
                if (file != null && file.exists()) {
                    val executor = executorLazy.value
                    immediateImageSource = ImageLoadCallback.create()
                    executor.execute(TaskRunnable(memCacheKey, largeImageCacheDir, immediateImageSource, file, 3))
                } else {
                    val executor = executorLazy.value
                    immediateImageSource = ImageLoadCallback.create()
                    // The pipeline's encoded fetch: a full fetch of the request without its resize
                    // options, and a failed source when the submit throws, so the subscriber still
                    // reports the failure through the callback.
                    val encodedSource = imagePipeline.fetchEncodedImage(request, null)
                    // CacheFileSubscriber runs on the low-priority executor, not on the UI thread.
                    encodedSource.subscribe(CacheFileSubscriber(immediateImageSource, largeImageCacheDir, memCacheKey), executor)
                }
                // UiThreadImmediateExecutorService runs the callback inline when already on the
                // main thread and posts it otherwise, so dataCallback always hears back on the UI
                // thread.
                immediateImageSource.subscribe(FileResultSubscriber(dataCallback), UiThreadImmediateExecutorService.getInstance())

                immediateImageSource
            }

            1, 2, 3 -> {
                dataCallback.onStart()
                // toFile throws IllegalArgumentException unless the uri's scheme is file, and
                // onStart has already been called by then.
                val file = uri.toFile()
                val immediateImageSource = ImageLoadCallback.create()
                executorLazy.value.execute(DispatchRunnable5(immediateImageSource, file, 0))
                immediateImageSource.subscribe(FileResultSubscriber(dataCallback), UiThreadImmediateExecutorService.getInstance())
                immediateImageSource
            }

            4, 8 -> {
                dataCallback.onStart()
                val immediateImageSource = ImageLoadCallback.create()
                executorLazy.value.execute(ImageLoadRunnable(context, uri, immediateImageSource, 0))
                immediateImageSource.subscribe(UriResultSubscriber(dataCallback), UiThreadImmediateExecutorService.getInstance())
                immediateImageSource
            }

            5 -> {
                dataCallback.onStart()
                val immediateImageSource = ImageLoadCallback.create()
                executorLazy.value.execute(ImageLoadRunnable(context, uri, immediateImageSource, 1))
                immediateImageSource.subscribe(UriResultSubscriber(dataCallback), UiThreadImmediateExecutorService.getInstance())
                immediateImageSource
            }

            6 -> {
                dataCallback.onStart()
                val immediateImageSource = ImageLoadCallback.create()
                // No background work: the result is set at once as the original uri paired with
                // RESOURCE, so the subscriber can deliver it as soon as it subscribes.
                immediateImageSource.setResult(Pair(uri, DecodedImageResult.RESOURCE))
                immediateImageSource.subscribe(UriResultSubscriber(dataCallback), UiThreadImmediateExecutorService.getInstance())
                immediateImageSource
            }

            else -> {
                // Fails without calling onStart, and returns before currentSource is set.
                dataCallback.onFailure(IllegalStateException("Unsupported uri scheme : $uri"))
                return
            }
        }

        currentSource = source
    }

    /**
     * Reports progress as a whole percent and only when it changes; failures pass the source's
     * cause to the callback; subclasses supply only the result handling.
     */
    abstract class ProgressSubscriber(val callback: DataCallback) : BaseDataSubscriber<Any?>() {
        var lastProgress = 0

        final override fun onProgressUpdate(fw: DataSource<Any?>) {
            // Example: progress 0.456 gives 45.6, reported as 45; a later 0.459 also gives 45 and
            // is not reported again.
            val progress = fw.progress * 100.0f
            progress.toInt().also {
                if (lastProgress != it) {
                    lastProgress = it
                    callback.onProgress(it)
                }
            }
        }

        final override fun onFailureImpl(fw: DataSource<Any?>) {
            // A failed source always carries its cause.
            val e = fw.failureCause ?: return
            callback.onFailure(e)
        }
    }

    class FileResultSubscriber(
        callback: DataCallback,
    ) : ProgressSubscriber(callback) {

        override fun onNewResultImpl(fw: DataSource<Any?>) {
            val source = fw
            // Intermediate results are ignored, and a finished source with a null result produces
            // no callback.
            if (source.isFinished) {
                val result = source.result as Pair<*, *>?
                if (result != null) {
                    // The result is expected to be a Pair of File and DecodedImageResult, and the
                    // file is turned into a file scheme Uri.
                    callback.onSuccess(Uri.fromFile(result.first as File), result.second as DecodedImageResult)
                }
            }
        }
    }

    class UriResultSubscriber(
        callback: DataCallback,
    ) : ProgressSubscriber(callback) {

        override fun onNewResultImpl(fw: DataSource<Any?>) {
            val source = fw
            if (source.isFinished) {
                val result = source.result as Pair<*, *>?
                if (result != null) {
                    // Here the Pair already holds a Uri, which is passed on as it is.
                    callback.onSuccess(result.first as Uri, result.second as DecodedImageResult)
                }
            }
        }
    }
}
