/*
 * Caches animation frames as bitmaps in a counting memory cache keyed by keySource and frame
 * index, and hands out separate references to those bitmaps. addAt and setAt wrap a frame in a
 * CloseableBitmap, cache it and keep the returned reference, either as the single preparedFrame or
 * per index in preparedFrames. Reads go through cloneReference. Every instance method holds the
 * instance lock, and clear releases every reference kept here.
 */
package unnamed

import android.util.SparseArray
import com.facebook.common.references.CloseableReference

class AnimatedFrameCache : ItemDeque {

    val cacheConfig: CacheConfig
    val cacheEnabled: Boolean
    private val memoryCache: CountingMemoryCache
        get() = cacheConfig.cache as CountingMemoryCache

    val preparedFrames = SparseArray<CloseableReference<*>>()
    var preparedFrame: FinalizingCloseableReference<*>? = null

    constructor(config: CacheConfig, enabled: Boolean) {
        cacheConfig = config
        cacheEnabled = enabled
    }

    @Synchronized
    override fun peekFirst(): CloseableReference<*>? {
        return cloneReference(
            CloseableReference.cloneOrNull(
                preparedFrame
            )
        )
    }

    @Synchronized
    override fun addAt(index: Int, image: CloseableReference<*>) {
        // Any per-index frame at this index is closed and dropped before the frame is stored as
        // preparedFrame.
        removePreparedReference(index)
        var preparedImage: FinalizingCloseableReference<*>? = null
        try {
            preparedImage = CloseableReference.of(
                CloseableBitmap.create(image, Options.DEFAULT, 0, 0)
            )
            if (preparedImage != null) {
                // The old preparedFrame is closed only once a new wrapper exists, so a null wrap
                // keeps it.
                CloseableReference.closeSafely(preparedFrame)
                preparedFrame = memoryCache.cache(
                    CacheConfig.CacheKey(cacheConfig.keySource, index),
                    preparedImage,
                    cacheConfig.callback
                )
            }
        } finally {
            // The local wrapper is always closed; only the reference returned by the cache is
            // kept.
            CloseableReference.closeSafely(preparedImage)
        }
    }


    @Synchronized
    override fun setAt(index: Int, image: CloseableReference<*>) {
        var preparedImage: FinalizingCloseableReference<*>? = null
        try {
            preparedImage = CloseableReference.of(
                CloseableBitmap.create(image, Options.DEFAULT, 0, 0)
            ) ?: return

            val finalReference = memoryCache.cache(
                CacheConfig.CacheKey(cacheConfig.keySource, index),
                preparedImage,
                cacheConfig.callback
            )

            // An invalid cached reference is not stored, so any earlier frame at this index stays.
            if (CloseableReference.isValid(finalReference)) {
                CloseableReference.closeSafely(preparedFrames[index])
                preparedFrames.put(index, finalReference)
                Logger3.debug(TAG, "cachePreparedFrame(%d) cached. Pending frames: %s", index, preparedFrames)
            }
        } finally {
            CloseableReference.closeSafely(preparedImage)
        }
    }

    @Synchronized
    override fun clear() {
        CloseableReference.closeSafely(preparedFrame)
        preparedFrame = null

        for (i in 0 until preparedFrames.size()) {
            CloseableReference.closeSafely(preparedFrames.valueAt(i))
        }
        preparedFrames.clear()
    }



    override fun peekLast(): CloseableReference<*>? {
        synchronized(this) {
            // With caching disabled no frame is returned, even if the cache holds one.
            if (cacheEnabled) {
                val lastFrame = cacheConfig.lastFrame()
                return cloneReference(lastFrame)
            }
        }
        return null
    }

    @Synchronized
    override fun hasAt(index: Int): Boolean {
        val cacheKey = CacheConfig.CacheKey(cacheConfig.keySource, index)
        // Locks are taken in the order this object, memoryCache, countingMap; other code locking
        // these should keep that order to avoid deadlock.
        synchronized(memoryCache) {
            synchronized(memoryCache.countingMap) {
                return memoryCache.countingMap.entries.containsKey(cacheKey)
            }
        }
    }

    @Synchronized
    override fun removeAt(index: Int): CloseableReference<*>? {
        val cacheKey = CacheConfig.CacheKey(cacheConfig.keySource, index)
        // The value from memoryCache.get goes to cloneReference, which closes it and returns its
        // own bitmap reference; the caller owns that result and must close it.
        return cloneReference(memoryCache.get(cacheKey))
    }

    @Synchronized
    fun removePreparedReference(index: Int) {
        val image = preparedFrames[index]
        if (image != null) {
            preparedFrames.delete(index)
            image.close()
            Logger3.debug(TAG, "removePreparedReference(%d) removed. Pending frames: %s", index, preparedFrames)
        }
    }


    companion object {
        val TAG = AnimatedFrameCache::class.java

        /**
         * Takes ownership of reference and closes it in every case, null returns included, so a
         * caller that wants to keep its reference passes a clone, as peekFirst does with
         * preparedFrame.
         */
        fun cloneReference(reference: CloseableReference<*>?): CloseableReference<*>? {
            try {
                if (reference == null
                    || !CloseableReference.isValid(
                        reference
                    )
                    || reference.get() !is CloseableBitmap
                ) {
                    return null
                }

                val closeableBitmap = reference.get() as DefaultCloseableBitmap
                synchronized(closeableBitmap) {
                    return CloseableReference.cloneOrNull(
                        closeableBitmap.bitmapReference
                    )
                }
            } finally {
                CloseableReference.closeSafely(reference)
            }
        }
    }
}
