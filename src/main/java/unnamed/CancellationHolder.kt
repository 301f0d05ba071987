package unnamed

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest

/**
 * The app's handle on the image pipeline (AppConfigHolder.getClient()): the fetch, prefetch and cache checks its
 * loaders and controller builder make, passed on to Fresco's ImagePipeline.
 */
class CancellationHolder(val pipeline: ImagePipeline) {
    @JvmField
    val cacheKeyFactory: CacheKeyFactory = pipeline.cacheKeyFactory

    fun fetchDecodedImage(
        request: ImageRequest?,
        callerContext: Any?,
        level: ImageRequest.RequestLevel?,
        listener: RequestListener?,
        uiComponentId: String?,
    ): DataSource<CloseableReference<CloseableImage>> =
        pipeline.fetchDecodedImage(request, callerContext, level ?: ImageRequest.RequestLevel.FULL_FETCH, listener, uiComponentId)

    /** Same as [fetchDecodedImage], the name the resource loader calls. */
    fun fetchImage(
        request: ImageRequest?,
        callerContext: Any?,
        level: ImageRequest.RequestLevel?,
        listener: RequestListener?,
        uiComponentId: String?,
    ): DataSource<CloseableReference<CloseableImage>> = fetchDecodedImage(request, callerContext, level, listener, uiComponentId)

    /** Fetches the image into the disk cache ahead of use (e.g. the next banner). */
    fun prefetch(request: ImageRequest?, priority: Priority): DataSource<Void?> =
        pipeline.prefetchToDiskCache(request, null, priority)

    /** True when the image is in the bitmap memory cache or the disk cache; the disk check blocks, so call it off the main thread. */
    fun isInCache(request: ImageRequest?): Boolean =
        request != null && (pipeline.isInBitmapMemoryCache(request) || pipeline.isInDiskCacheSync(request))
}
