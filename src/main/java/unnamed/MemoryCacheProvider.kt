package unnamed

import com.facebook.cache.common.CacheKey
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableImage

/**
 * The image pipeline's two memory caches, for trimming under memory pressure: decoded images first,
 * then the encoded bytes.
 */
object MemoryCacheProvider {

    class Caches(
        val primaryCache: MemoryCache<CacheKey, CloseableImage>,
        val secondaryCache: MemoryCache<CacheKey, PooledByteBuffer>,
    )

    @JvmStatic
    fun getCaches(): Caches {
        val factory = ImagePipelineFactory.getInstance()
        return Caches(factory.bitmapMemoryCache, factory.encodedMemoryCache)
    }
}
