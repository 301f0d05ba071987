/*
 * Carries the details of one image load for Fresco's rendering infrastructure: request identity,
 * stage timestamps in milliseconds, sizes, cache and error outcome, visibility changes and
 * prefetch state. It is a plain holder with no logic, and every field is set at construction and
 * read-only. Timings keeps named Long values in list order as kotlin Pairs.
 */
package unnamed

import com.facebook.fresco.ui.common.ImageRenderingInfra
import com.facebook.fresco.ui.common.VisibilityState
import kotlin.Pair

/**
 * Only prefetchId and prefetchData have defaults, so callers that omit them get -1 and null; not a
 * data class, so equality is by identity.
 */
class ImageLoadInfo(
    val imageRenderingInfra: ImageRenderingInfra,
    val uri: String?,
    val cacheKey: String?,
    val imageRequest: Any?,
    val imageInfo: Any?,
    val callerContext: Any?,
    val submitTimeMs: Long,
    val scheduleTimeMs: Long,
    val fetchStartTimeMs: Long,
    val fetchEndTimeMs: Long,
    val decodeTimeMs: Long,
    val displayTimeMs: Long,
    val previewWidth: Long?,
    val previewHeight: Long?,
    val isFromCache: Boolean,
    val width: Int,
    val height: Int,
    val error: Throwable?,
    val visibilityState: VisibilityState,
    val lastVisibleTimeMs: Long,
    val lastHiddenTimeMs: Long,
    val dimensionsInfo: DimensionsInfo?,
    val dataHolder: DataHolder?,
    val source: String?,
    val sourceType: String?,
    val tags: Array<String>?,
    val label1: String?,
    val label2: String?,
    val label3: String?,
    val label4: String?,
    val sizeBytes: Long?,
    val encoding: String?,
    val timings: List<Pair<String, Long>>,
    val isPrefetch: Boolean,
    val prefetchTag: String?,
    val prefetchStatus: String?,
    val frameCount: Int?,
    val loopCount: Int?,
    val prefetchId: Long = -1,
    val prefetchData: PrefetchData? = null,
)
