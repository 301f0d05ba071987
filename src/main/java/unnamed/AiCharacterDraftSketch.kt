package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed so the encoded type id stays stable.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiCharacterDraftSketchBean")
data class AiCharacterDraftSketch(
    val uuid: String = "",
    @SerialName("image_uuid")
    val imageUuid: String? = null,
    /** The draft's text (the prompt it was drawn from), if the answer carries one. */
    val content: String? = null,
    val description: String? = null,
)
