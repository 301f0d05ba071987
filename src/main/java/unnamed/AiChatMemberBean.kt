/*
 * Serializable record of one AI chat member's status and character identifiers; the story
 * character identifier may be absent and then decodes as null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatMemberBean")
data class AiChatMemberBean(
    @SerialName("status")
    val status: String,
    
    @SerialName("ai_character_uuid")
    val aiCharacterUuid: String,
    
    @SerialName("ugc_story_character_uuid")
    val ugcStoryCharacterUuid: String? = null
)
