/*
 * Describes one prefetch's cache key, time range, origins and count; both times default to -1.
 */
package unnamed

data class PrefetchData(
    val cacheKeyString: String? = null,
    val startTimeMs: Long = -1L,
    val endTimeMs: Long = -1L,
    val origin: String? = null,
    val originSub: String? = null,
    val prefetchCount: Int = 1
)
