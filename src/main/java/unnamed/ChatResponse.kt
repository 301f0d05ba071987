package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" of an ai chat story response: the chat's stories, its skins and their videos, and the
 * websocket the chat talks over. The single chat matches its story by uuid, the group chat by
 * story_uuid. Every field has a default, so a payload missing any key still decodes.
 */
@Serializable
data class ChatResponse(
    val uuid: String = "",
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("websocket_url")
    val websocketUrl: String = "",
    @SerialName("skin_uuid")
    val skinUuid: String? = null,
    val stories: List<AiChatStory2> = emptyList(),
    val skins: List<AiSkinBean> = emptyList(),
    val videos: List<VideoBean> = emptyList(),
)
