package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes. Absent string ids become
 * empty strings, and an absent members list becomes empty.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatInfo2Bean")
data class AiChatInfo2Bean(
    val uuid: String = "",
    @SerialName("chat_type") val chatType: String = "",
    @SerialName("ugc_story_uuid") val ugcStoryUuid: String = "",
    @SerialName("character_uuid") val characterUuid: String? = null,
    @SerialName("group_name") val groupName: String? = null,
    @SerialName("group_prompt") val groupPrompt: String? = null,
    val members: List<AiChatMember> = emptyList(),
    @SerialName("last_dialog_content") val lastDialogContent: String? = null,
    @SerialName("unread_dialog_count") val unreadDialogCount: Int = 0,
    @SerialName("update_time") val updateTime: Long? = null,
)
