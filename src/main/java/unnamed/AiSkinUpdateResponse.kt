/*
 * Holds the decoded reply of an AI skin update; the id may arrive under either snake_case key, and
 * missing fields decode as empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AiSkinUpdateResponse")
data class AiSkinUpdateResponse(
    @JsonNames(
        "new_skin_uuid",
        "skin_uuid"
    )
    val skinUuid: String = "",
    val skins: List<AiSkinBean> = emptyList()
)
