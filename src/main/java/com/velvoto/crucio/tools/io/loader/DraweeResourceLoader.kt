/*
 * Prefetches an image into Fresco's pipeline and reports success as a Boolean. A shared set of
 * urls stops concurrent callers from starting the same download twice. fetchWithRetry drives the
 * loop, and fetchOnce checks the disk cache, claims the url, waits for the decoded result on the
 * given dispatcher, then releases the url however it ends. Callers that find the url claimed poll
 * every 100 ms.
 */
package com.velvoto.crucio.tools.io.loader

import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.image.CloseableImage
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.common.references.CloseableReference

class DraweeResourceLoader {
    /**
     * Urls claimed by a running fetchOnce. A false from add means another caller owns that
     * download, and the set is synchronized because coroutines add and remove concurrently.
     */
    private val loadingUrls = Collections.synchronizedSet(mutableSetOf<String>())

    /** The same set of urls being fetched, for the fetch helpers outside this class. */
    internal val pendingRequests: MutableSet<String> get() = loadingUrls

    suspend fun fetchWithRetry(url: String?, imageRequest: ImageRequest?, requestLevel: ImageRequest.RequestLevel, dispatcher: CoroutineDispatcher): Boolean {
        if (url.isNullOrEmpty() || imageRequest == null) {
            return false
        }

        // Another request is already loading this url: poll until it has finished
        var result = fetchOnce(url, imageRequest, requestLevel, dispatcher)
        // Each pass re-checks the disk cache, so once the owner's download lands there this caller
        // returns Success without fetching. If the owner fails, the url is released and this
        // caller starts its own fetch.
        while (result == Result.Downloading) {
            delay(100)
            result = fetchOnce(url, imageRequest, requestLevel, dispatcher)
        }

        // A cancelled coroutine throws here instead of returning a result.
        coroutineContext.ensureActive()
        return result == Result.Success
    }

    enum class Result {
        Downloading,
        Error,
        Success,
    }

    private suspend fun fetchOnce(url: String, imageRequest: ImageRequest, requestLevel: ImageRequest.RequestLevel, dispatcher: CoroutineDispatcher): Result {
        val isInDiskCache = withContext(dispatcher) {
            runCatching {
                Fresco.getImagePipeline().isInDiskCacheSync(imageRequest)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
        // A null result, meaning the check threw, counts as not cached.
        if (isInDiskCache == true) {
            loadingUrls.remove(url)
            return Result.Success
        }

        if (!loadingUrls.add(url)) {
            return Result.Downloading
        }

        return try { withContext(dispatcher) {
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null, requestLevel)

            // A result that is already available is closed at once, because only the confirmation
            // is needed. The outer finally still releases the url.
            dataSource.result?.let {
                CloseableReference.closeSafely(it)
                dataSource.close()
                return@withContext Result.Success
            }

            try {
                // This blocks the dispatcher thread until the pipeline finishes, and any failure
                // becomes Error.
                CloseableReference.closeSafely(DataSources.waitForFinalResult<CloseableReference<CloseableImage>>(dataSource))
                return@withContext Result.Success
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext Result.Error
            } finally {
                loadingUrls.remove(url)
                dataSource.close()
            }
        } } finally { loadingUrls.remove(url) }
    }
}
