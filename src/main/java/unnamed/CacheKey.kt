package unnamed

/** Fresco's image cache key, the type the postprocessors' cache keys are declared as. */
typealias CacheKey = com.facebook.cache.common.CacheKey
