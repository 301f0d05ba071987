/*
 * Deserializes a story response, with every field defaulted so that missing keys decode to empty
 * lists, empty strings or null instead of failing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatStoryResponse2")
data class AiChatStoryResponse2(
    @JsonNames(
        "current_ugc_story_uuid",
        "new_ugc_story_uuid",
        "ugc_story_uuid"
    )
    val storyUuid: String = "",
    @SerialName("ugc_stories")
    val ugcStories: List<AiChatStory2> = emptyList(),
    val users: List<User> = emptyList(),
    val websocket: String = "",
    @SerialName("in_stream_response")
    val inGameStreamResponse: Boolean? = null,
    @SerialName("ai_character_skins")
    val aiSkins: List<Skin> = emptyList(),
    @SerialName("ai_character_skin_uuid")
    val aiSkinUuid: String? = null,
    val videos: List<Video> = emptyList()
)
