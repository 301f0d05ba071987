/*
 * Carries the preflight response for a draft sketch; each field falls back to an empty string or
 * zero when its snake_case JSON key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.augc.character.AugcDraftSketchPreflightResponse")
data class AugcDraftSketchPreflightResponse(
    @SerialName("current_character_uuid") val currentCharacterUuid: String = "",
    @SerialName("default_prompt") val defaultPrompt: String = "",
    @SerialName("total_xyg") val totalXyg: Long = 0L,
    @SerialName("discounted_xyg") val discountedXyg: Long = 0L,
)
