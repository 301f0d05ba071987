/*
 * Serializable response holding the current character uuid and a list of AI character draft
 * sketches; missing fields decode to an empty string and an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.augc.character.AugcCharacterDraftSketchResponse")
data class AugcCharacterDraftSketchResponse(
    @SerialName("current_character_uuid")
    val currentCharacterUuid: String = "",
    @SerialName("draft_sketches")
    val draftSketches: List<AiCharacterDraftSketch> = emptyList()
)
