/*
 * Serializable role record with an avatar image id, a name and an optional description; missing
 * keys take empty or null defaults.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiGameRoleBean")
data class AiGameRoleBean(
    @SerialName("avatar_image_uuid") val avatarImageUuid: String = "",
    val name: String = "",
    val desc: String? = null,
)
