/*
 * Models an AI chat response for kotlinx.serialization: current chat info UUID, chat infos and
 * characters.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to empty defaults.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatInfo2Response")
data class AiChatInfo2Response(
    @SerialName("current_ai_chat_info_uuid") val chatInfoUuid: String = "",
    @SerialName("ai_chat_infos") val aiChatInfos: List<AiChatInfo> = emptyList(),
    @SerialName("ai_characters") val aiCharacters: List<AiCharacter> = emptyList()
)
