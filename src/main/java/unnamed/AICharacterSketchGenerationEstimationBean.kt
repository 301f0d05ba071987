/*
 * Holds two millisecond durations for a draft sketch, the second keyed for svip, decoded from
 * snake_case JSON keys; an absent key decodes to zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AICharacterSketchGenerationEstimationBean")
data class AICharacterSketchGenerationEstimationBean(
    @SerialName("portrait_draft_sketch_elapsed_ms")
    val draftSketchElapsedMs: Long = 0,
    @SerialName("portrait_draft_sketch_for_svip_elapsed_ms")
    val draftSketchForSvipElapsedMs: Long = 0
)
