/*
 * Assembles an image pipeline configuration in a single pass of its init block, reading settings
 * from an ImageRequestPipelineBuilder passed to the private constructor. The context, downsample
 * mode, flags, progressive config and the optional disk cache config and network fetcher come from
 * the builder. The other collaborators are created here or obtained through getInstance calls.
 * Missing builder values are replaced by defaults: a DiskCacheConfig built from the app context,
 * and a NetworkFetcher whose timeout is derived from timeoutMs. Every property is a val, set once
 * during construction.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.DownsampleMode

class ImageRequestPipeline private constructor(
    builder: ImageRequestPipelineBuilder
) : ImageRequestCallbacks {

    class ImageRequestPipelineDefaults

    companion object ImageRequestPipelineCompanion {
        private val defaults = ImageRequestPipelineDefaults()
    }

    // Core producer factory
    val producerFactory: ProducerFactoryConfig

    // Memory and trimming
    val memoryTrimmer: MemoryTrimmer
    val poolFactory: PoolFactory
    val cacheKeyFactory: CacheKeyFactory
    val platformBitmapFactory: PlatformBitmapFactory

    // Basic app and downsample configuration
    val appContext: Context
    val downsampleMode: DownsampleMode
    val pooledByteBufferFactory: MemoryCacheFactory

    val executorSupplier: SingletonProvider
    val imageCacheStatsTracker: BooleanSuppliers.BooleanSupplier
    val diskCacheConfig: DiskCacheConfig
    val threadPools: ArrayPool
    val networkFetcher: AbstractEventHandler

    val encodedCache: PoolManager
    val requestListener: DelegatingHost

    // Listener sets, always empty
    val mainRequestListeners: Set<Any>
    val prefetchListeners: Set<Any>
    val diskCacheListeners: Set<Any>
    val bitmapMemoryListeners: Set<Any>

    val downsampleEnabled: Boolean
    val fileCacheConfig: DiskCacheConfig
    val resizeOptions: ResizeOptions
    val decodeMemoryCacheEnabled: Boolean
    val progressiveConfig: EmptyListener
    val bitmapCounter: ReservedHolder

    // Producer sequence factory
    val imageRequestRunner: ImageRequestRunner

    init {
        PipelineTracing.isTracing()
        producerFactory = ProducerFactoryConfig(builder.producerFactoryBuilder)

        // Memory related
        val am = checkNotNull(builder.appContext.getSystemService("activity")) as ActivityManager
        memoryTrimmer = MemoryTrimmer(am)
        poolFactory = PoolFactory()
        cacheKeyFactory = CacheKeyFactory()
        val bitmapConfig = Bitmap.Config.ARGB_8888
        platformBitmapFactory = PlatformBitmapFactory.getInstance()

        // Basic app/context config
        appContext = builder.appContext
        downsampleMode = builder.downsampleMode
        pooledByteBufferFactory = MemoryCacheFactory()

        executorSupplier = SingletonProvider.getInstance()
        imageCacheStatsTracker = BooleanSuppliers.TRUE_SUPPLIER

        // Disk cache config: use given or default
        diskCacheConfig = builder.diskCacheConfig ?: run {
            PipelineTracing.isTracing()
            val configBuilder = DiskCacheConfig.Builder(appContext, 0)
            DiskCacheConfig(configBuilder)
        }

        threadPools = ArrayPool.getInstance()

        // A negative timeout falls back to 30 seconds
        val downloadTimeout = if (builder.timeoutMs < 0) 30_000 else builder.timeoutMs

        // Network fetcher
        PipelineTracing.isTracing()
        // A fetcher set on the builder wins and downloadTimeout then goes unused; otherwise a
        // NetworkFetcher gets the computed timeout.
        networkFetcher = builder.networkFetcher ?: NetworkFetcher(downloadTimeout)

        // Set up PoolManager with a default config
        val poolCfgBuilder = PoolConfig.Builder()
        encodedCache = PoolManager(PoolConfig(poolCfgBuilder))

        // Sized from the pool config
        val memoryChunkMax =
            encodedCache.poolConfig.arrayParams.maxSize
        resizeOptions = ResizeOptions(memoryChunkMax)

        requestListener = DelegatingHost()

        mainRequestListeners = emptySet()
        prefetchListeners = emptySet()
        diskCacheListeners = emptySet()
        bitmapMemoryListeners = emptySet()

        downsampleEnabled = builder.downsampleEnabled
        fileCacheConfig = diskCacheConfig
        decodeMemoryCacheEnabled = builder.decodeMemoryCacheEnabled
        progressiveConfig = builder.progressiveConfig
        bitmapCounter = ReservedHolder()

        // Producer sequence factory (runner)
        val bitmapSeq = BitmapSequence()
        val startSeq = StartSequence(bitmapSeq)
        // Assigned last so the runner, which receives this, is created only after every other
        // property has its value.
        imageRequestRunner = ImageRequestRunner(startSeq, this)

        PipelineTracing.isTracing()
    }

    // Builder class: holds the settings read by the pipeline
    class ImageRequestPipelineBuilder(val appContext: Context) {
        /**
         * Receives this builder instance while the builder is still being initialized.
         */
        val producerFactoryBuilder = ProducerFactoryConfig.Builder(this)

        val decodeMemoryCacheEnabled: Boolean = true
        val downsampleEnabled: Boolean = true
        val progressiveConfig: EmptyListener = EmptyListener()
        /**
         * networkFetcher, downsampleMode and diskCacheConfig are the builder's only mutable
         * settings; the rest keep their initial values.
         */
        var networkFetcher: OkHttpNetworkFetcher? = null
        val timeoutMs: Int = -1
        var downsampleMode: DownsampleMode = DownsampleMode.AUTO
        var diskCacheConfig: DiskCacheConfig? = null
    }
}
