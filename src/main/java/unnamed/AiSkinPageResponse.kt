/*
 * Holds one decoded page of AI skin results. Every field has a default, so missing keys decode to
 * empty values, and page and skins also accept alternate JSON key names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AiSkinPageResponse")
data class AiSkinPageResponse(
    @JsonNames("ai_character_skin_uuids", "skin_uuids")
    val page: PageBean = PageBean(),
    @JsonNames("ai_character_skins", "skins")
    val skins: List<AiSkinBean> = listOf(),
    val users: List<UserBean> = listOf(),
    @SerialName("has_draft")
    val hasDraft: Boolean = false
)
