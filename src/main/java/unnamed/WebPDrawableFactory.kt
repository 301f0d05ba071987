/*
 * Builds animated drawables for WebP images. drawableOf accepts only WebPImageDrawable and reads
 * its image reference under the drawable's lock. It then picks a frame cache from renderType,
 * optionally adds a shared frame cache and a preparation controller, and joins these into an
 * AnimationBackend. That backend is wrapped with the clock and scheduled executor and returned as
 * a FrameAnimationDrawable. All supplier settings are read again on each drawableOf call, so a
 * changed value affects only drawables built after the change.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.facebook.animated.webp.WebPImage
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.d
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

class WebPDrawableFactory(
        val imagePipeline: BoundsResolver,
        val scheduledExecutor: ScheduledExecutorService,
        val executor: ExecutorService,
        val platformDecoder: Clock,
        val bitmapPool: ImageResourceFactory,
        val backingCache: CacheConfig2?,
        val renderType: ValueSupplier<*>,
        val frameCacheSize: ValueSupplier<*>,
        val cacheKeyEnabled: ValueSupplier<*>,
        val preparationEnabled: ValueSupplier<*>,
        val allowPreload: ValueSupplier<*>,
        val prepareMinFrames: ValueSupplier<*>,
        val prepareMaxFrames: ValueSupplier<*>,
        decodeService: DecodeService? = null,
        val dropFrames: Boolean = false,
        fallbackProvider: FallbackProvider? = null,
        val resetOnFrameSkip: Boolean = false,
        val loadOnStart: Boolean = false,
        val isResumable: Boolean = false
) : IconProvider {

    val falseSupplier: ValueSupplier<*> = BooleanSuppliers.FALSE_SUPPLIER

    /**
     * Any other image type gets null; hasDrawable applies the same type test, so callers can check
     * first.
     */
    override fun drawableOf(gm: CloseableImage): Drawable? {
        if (gm !is WebPImageDrawable) {
            return null
        }

        val webpDrawable = gm
        // The reference may be null here; this first read only decides the bitmap config.
        val imageRef = synchronized(webpDrawable) { webpDrawable.imageRef }
        val imageConfig = if (imageRef != null) imageRef.image else null
        // This second read asserts the reference is non-null, so a drawable without one fails at
        // this line with a NullPointerException.
        val encodedRef = synchronized(webpDrawable) { webpDrawable.imageRef!! }

        // ARGB_8888 is the default and is replaced by the image's own value when a reference
        // exists.
        var bitmapConfig = Bitmap.Config.ARGB_8888
        if (imageConfig != null) {
            val webpImage = imageConfig as WebPImage
            bitmapConfig = webpImage.a
        }

        // The image behind the reference must be a WebPImage, or this cast throws.
        val webPAnimatedImage = encodedRef.image as WebPImage
        val bounds = Rect(0, 0, webPAnimatedImage.j(), webPAnimatedImage.g())

        // The bounds start at the origin and, with the encoded reference, are resolved into the
        // getter that both the frame provider and the renderer share.
        val backingGetter = imagePipeline.resolve(encodedRef, bounds)
        val frameProvider = FrameInfoProvider(backingGetter)

        // The render type selects how decoded frames are cached
        val backing: ItemDeque = when (renderType.get() as Int) {
            0 -> DefaultFrameCache()
            // Types 1 and 2 differ only in the boolean flag, and both need backingCache through
            // createRequestQueue; types 0, 3 and unknown values do not.
            1 -> AnimatedFrameCache(createRequestQueue(encodedRef), true)
            2 -> AnimatedFrameCache(createRequestQueue(encodedRef), false)
            3 -> SingleBitmapCache()
            else -> DefaultFrameCache()
        }

        var sharedCache: SharedFrameCache? = null

        // The renderer shares the chosen cache and getter with the backend built below.
        val frameLoaderFactory2 = AnimatedFrameRenderer(
                backing,
                backingGetter,
                preparationEnabled.get() as Boolean
        )

        val cacheSize = frameCacheSize.get() as Int
        var componentRenderer: ComponentRenderer? = null
        // A size of zero or less leaves both componentRenderer and sharedCache null; a size of 3,
        // for example, gives ComponentRenderer(3) plus a SharedFrameCache on the executor.
        if (cacheSize > 0) {
            componentRenderer = ComponentRenderer(cacheSize)
            sharedCache = SharedFrameCache(bitmapPool, frameLoaderFactory2, bitmapConfig ?: Bitmap.Config.ARGB_8888, executor)
        }

        // With preparation on, the controller is built from the min and max frame settings and the
        // skip and start flags; with it off, componentRenderer is used, which is null when the
        // cache size is zero or less.
        val prepareController: PreparationController? =
                when {
                    preparationEnabled.get() as Boolean -> {
                        val imgKey = encodedRef.key
                        val prepCache = d.i
                        val minF = prepareMinFrames.get() as Int
                        val maxF = prepareMaxFrames.get() as Int
                        val zoneStrategy = d(bitmapPool, minF, maxF, dropFrames, null, resetOnFrameSkip, loadOnStart, isResumable, false)
                        val prefetch = allowPreload.get() as Boolean
                        LoaderPreparationController(imgKey, frameProvider, frameLoaderFactory2, zoneStrategy, prefetch)
                    }
                    else -> componentRenderer
                }

        // The platformDecoder and scheduledExecutor given to the factory are passed, together with
        // the backend, into this wrapper.
        val delayedAdapterConnector = DelayedStopScheduler.create(
                AnimationBackend(
                        bitmapPool,
                        backing,
                        frameProvider,
                        frameLoaderFactory2,
                        preparationEnabled.get() as Boolean,
                        prepareController,
                        sharedCache,
                        null,
                        null
                ),
                platformDecoder,
                scheduledExecutor
        )

        return FrameAnimationDrawable(delayedAdapterConnector)
    }

    override fun hasDrawable(gm: CloseableImage): Boolean {
        return gm is WebPImageDrawable
    }

    /**
     * The key combines the encoded image's hashCode with the cacheKeyEnabled setting, so the same
     * object read with the same setting yields an equal key input; when backingCache is null it
     * calls throwIllegalState instead of building a queue.
     */
    fun createRequestQueue(encodedImage: EncodedImage): ImageRequestQueue? {
        val imageHash = encodedImage.hashCode()
        val useKeyBytes = cacheKeyEnabled.get() as Boolean

        val cacheKey = AnimatedImageCacheKey(imageHash, useKeyBytes)
        val cache = backingCache
        if (cache != null) {
            return ImageRequestQueue(cacheKey, cache)
        }
        throwIllegalState("backingCache is null")
        return null
    }
}
