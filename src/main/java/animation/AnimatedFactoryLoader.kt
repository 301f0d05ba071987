/*
 * Builds the animated image factory once, by reflection, and caches it in this singleton.
 * createAnimatedFactory looks up the AnimatedFactoryV2Impl constructor by its exact parameter
 * types and instantiates it. It stores the result only when that succeeds. Later calls return the
 * cached instance and ignore their arguments.
 */
package animation

import bitmaps.PlatformBitmapFactory
import cache.CacheKey
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.cache.n_2
import executors.ExecutorSupplier
import drawable2.ImageModel
import java.util.concurrent.ExecutorService
import serial.SerialExecutorService

object AnimatedFactoryLoader {

    private var animatedFactory: AnimatedFactoryProvider? = null

    /**
     * Becomes true only after a factory was built, so a failed attempt is retried on the next
     * call.
     */
    private var initialized = false

    @JvmStatic
    fun createAnimatedFactory(
        platformBitmapFactory: PlatformBitmapFactory,
        executorSupplier: ExecutorSupplier,
        backingCache: n_2<CacheKey, ImageModel>,
        downscaleFrameToDrawableDimensions: Boolean,
        useBalancedAnimationStrategy: Boolean,
        animationFpsLimit: Int,
        bufferLengthMilliseconds: Int,
        serialExecutorService: ExecutorService,
    ): AnimatedFactoryProvider? {
        if (!initialized) {
            try {
                // Any Throwable, such as a missing class, a signature mismatch, a
                // serialExecutorService that is not a SerialExecutorService, or a failed cast, is
                // swallowed and leaves the field null.
                animatedFactory = AnimatedFactoryV2Impl::class.java
                    .getConstructor(
                        PlatformBitmapFactory::class.java,
                        ExecutorSupplier::class.java,
                        n_2::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Integer.TYPE,
                        Integer.TYPE,
                        SerialExecutorService::class.java
                    )
                    .newInstance(
                        platformBitmapFactory,
                        executorSupplier,
                        backingCache,
                        downscaleFrameToDrawableDimensions,
                        useBalancedAnimationStrategy,
                        animationFpsLimit,
                        bufferLengthMilliseconds,
                        serialExecutorService
                    ) as AnimatedFactoryProvider
            } catch (ignore: Throwable) {
            }
            // On failure this returns null, and callers must handle a missing factory.
            if (animatedFactory != null) {
                initialized = true
            }
        }
        return animatedFactory
    }
}
