/*
 * Holds the decoded reply to an AI chat story request: a story uuid that may arrive under any of
 * three JSON keys, lists of collections, stories, users, skins and videos, a websocket string, and
 * optional stream and skin fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every property has a default, so a key missing from the JSON leaves an empty string, an empty
 * list or null instead of failing the decode.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatStoryResponse")
data class AiChatStoryResponse(
    @JsonNames("current_ugc_story_uuid", "new_ugc_story_uuid", "ugc_story_uuid")
    val storyUuid: String = "",
    @SerialName("ugc_collections")
    val ugcCollections: List<UgcCollectionBean> = listOf(),
    @SerialName("ugc_stories")
    val ugcStories: List<UgcStoryBean> = listOf(),
    val users: List<UserBean> = listOf(),
    val websocket: String = "",
    @SerialName("in_stream_response")
    val inGameStreamResponse: Boolean? = null,
    @SerialName("ai_character_skins")
    val aiSkins: List<AiSkinBean> = listOf(),
    @SerialName("ai_character_skin_uuid")
    val aiSkinUuid: String? = null,
    val videos: List<VideoBean> = listOf()
)
