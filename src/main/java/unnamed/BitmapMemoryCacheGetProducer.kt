/*
 * Bitmap memory-cache producer that reports its own name and the pipe_ui pipe, and passes
 * consumers through.
 */
package unnamed

class BitmapMemoryCacheGetProducer(
    producerListener: Describable,
    cacheKeyFactory: CacheKeyFactory,
    memoryCache: Producer
) : BitmapMemoryCacheProducer(producerListener, cacheKeyFactory, memoryCache) {
    override fun getProducerName(): String {
        return "BitmapMemoryCacheGetProducer"
    }

    override fun getPipeName(): String {
        return "pipe_ui"
    }

    // Results are handed through unchanged
    override fun transformResult(consumer: Consumer, imageInfo: ImageInfo?, cacheable: Boolean): Consumer {
        // Ignores imageInfo and cacheable and returns the same consumer instance.
        return consumer
    }
}
