/*
 * Holds one decoded AI-skin payload: skin id, skins, users, videos and ownership flag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults let payloads with missing keys decode to empty values or false.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AiSkinResponse")
data class AiSkinResponse(
    @SerialName("skin_uuid")
    val skinUuid: String = "",
    val skins: List<AiSkinBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val videos: List<VideoBean> = emptyList(),
    @SerialName("is_owned")
    val isOwned: Boolean = false,
)
