/*
 * Decodes a story response from JSON with kotlinx.serialization. Every field has a default, so
 * absent keys decode to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ugc2.UgcStoryResponse2")
data class UgcStoryResponse2(
    @JsonNames("current_ugc_story_uuid", "new_ugc_story_uuid", "ugc_story_uuid")
    val storyUuid: String = "",
    @SerialName("ugc_collections")
    val ugcCollections: List<UgcCollectionBean> = listOf(),
    @SerialName("ugc_stories")
    val ugcStories: List<UgcStory2Bean> = listOf(),
    val users: List<UserBean> = listOf(),
    val websocket: String = "",
    @SerialName("in_stream_response")
    val inGameStreamResponse: Boolean? = null,
)
