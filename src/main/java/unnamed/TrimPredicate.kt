package unnamed

import com.facebook.cache.common.CacheKey
import com.facebook.common.internal.Predicate

/**
 * Selects the memory-cache entries to drop when the app trims memory. Mode 0 drops every entry.
 */
class TrimPredicate(private val mode: Byte) : Predicate<CacheKey> {
    override fun apply(key: CacheKey): Boolean = mode == 0.toByte()
}
