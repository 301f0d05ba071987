/*
 * Holds four millisecond durations decoded from snake_case JSON keys, each in a plain and an SVIP
 * variant.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to 0, so a missing key decodes as zero.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFGenerationEstimationBean")
data class AIIFGenerationEstimationBean(
    @SerialName("draft_sketch_elapsed_ms") val draftSketchElapsedMs: Long = 0,
    @SerialName("draft_sketch_for_svip_elapsed_ms") val draftSketchForSvipElapsedMs: Long = 0,
    @SerialName("sketch_hd_elapsed_ms") val sketchHdElapsedMs: Long = 0,
    @SerialName("sketch_hd_for_svip_elapsed_ms") val sketchHdForSvipElapsedMs: Long = 0
)
