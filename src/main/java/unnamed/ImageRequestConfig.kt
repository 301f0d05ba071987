/*
 * Holds the settings and collaborators an image request pipeline needs, and derives from the given
 * context the content resolver, resources and assets, plus two bounded integer sets of equal
 * capacity. The primary constructor takes a DownsampleMode, and the deprecated one maps a boolean
 * onto it and delegates. Construction casts the callbacks to ImageRequestCallbacksImpl, so any
 * other implementation throws there before the settings check runs. newProducer builds a
 * TranscodeProducer that runs on the background executor and shares this config's dispatcher.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import com.facebook.imagepipeline.core.DownsampleMode

class ImageRequestConfig(
    context: Context,
    val pool: ByteArrayPool,
    val imageDecoder: ImageDecoderProvider,
    val decodeOptions: DecodeOptions,
    val downsampleMode: DownsampleMode,
    val resizeEnabled: Boolean,
    val decodeAll: Boolean,
    val executorSupplier: ExecutorProvider,
    val dispatcher: ImageFetchContext,
    val smallCache: Describable,
    val largeCache: Describable,
    val encodedCache: Supplier2,
    val bitmapCounter: BitmapCountTracker,
    val frescoConfig: ImageResourceFactory,
    val maxWidth: Int,
    val maxHeight: Int,
    val progressive: Boolean,
    val sampleSize: Int,
    val memoryTrim: MemoryTrimRegistry,
    val caching: Boolean,
    maxSize: Int,
    val pipelineConfig: ImageRequestCallbacks
) {
    val contentResolver: ContentResolver
    val resources: Resources
    val assets: AssetManager
    val bitmapPoolA: BoundedSet<Int>
    val bitmapPoolB: BoundedSet<Int>

    init {
        // Reads through the application context, so the stored resolver, resources and assets come
        // from that context and not from the one passed in.
        val ctx = context.applicationContext
        contentResolver = ctx.contentResolver
        resources = ctx.resources
        assets = ctx.assets
        // Both sets get the same capacity, maxSize; it is used only here and not kept as a
        // property.
        bitmapPoolA = BoundedSet(maxSize)
        bitmapPoolB = BoundedSet(maxSize)
        // the callbacks must carry their settings
        checkNotNull((pipelineConfig as ImageRequestCallbacksImpl).settings)
    }

    /**
     * Kept for boolean callers: true becomes DownsampleMode.ALWAYS and false becomes AUTO, and
     * every other argument passes through unchanged.
     */
    @Deprecated("")
    constructor(
        context: Context,
        pool: ByteArrayPool,
        imageDecoder: ImageDecoderProvider,
        decodeOptions: DecodeOptions,
        alwaysDownsample: Boolean,
        resizeEnabled: Boolean,
        decodeAll: Boolean,
        executorSupplier: ExecutorProvider,
        dispatcher: ImageFetchContext,
        smallCache: Describable,
        largeCache: Describable,
        encodedCache: Supplier2,
        bitmapCounter: BitmapCountTracker,
        frescoConfig: ImageResourceFactory,
        maxWidth: Int,
        maxHeight: Int,
        progressive: Boolean,
        sampleSize: Int,
        memoryTrim: MemoryTrimRegistry,
        caching: Boolean,
        maxSize: Int,
        pipelineConfig: ImageRequestCallbacks
    ) : this(
        context,
        pool,
        imageDecoder,
        decodeOptions,
         if (alwaysDownsample) DownsampleMode.ALWAYS else DownsampleMode.AUTO,
        resizeEnabled,
        decodeAll,
        executorSupplier,
        dispatcher,
        smallCache,
        largeCache,
        encodedCache,
        bitmapCounter,
        frescoConfig,
        maxWidth,
        maxHeight,
        progressive,
        sampleSize,
        memoryTrim,
        caching,
        maxSize,
        pipelineConfig
    )

    /**
     * executorSupplier must be a DefaultExecutorProvider, or the cast throws ClassCastException.
     */
    fun newProducer(producer: ImageProducer, shouldConsumeFresh: Boolean, transcoderFactory: ImageTranscoderFactory): TranscodeProducer {
        return TranscodeProducer((executorSupplier as DefaultExecutorProvider).backgroundExecutor, dispatcher, producer, shouldConsumeFresh, transcoderFactory)
    }

    companion object
}
