/*
 * Serializable request for sharing a message to a user, optionally carrying text, a story or an AI
 * character identifier under snake_case JSON keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.share.message.request.ShareMessageRequest")
data class ShareMessageRequest(
    @SerialName("to_user_uuid")
    val toUserUuid: String = "",
    val text: String? = null,
    @SerialName("story_uuid")
    val storyUuid: String? = null,
    @SerialName("ai_character_uuid")
    val aiCharacterUuid: String? = null,
)
