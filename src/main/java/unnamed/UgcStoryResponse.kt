/*
 * Holds a server reply about UGC stories: a story uuid, collections, stories, users, a websocket
 * string and an optional stream flag. Every field has a default, so absent keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryResponse")
data class UgcStoryResponse(
    // accepted under several JSON keys
    @JsonNames("current_ugc_story_uuid", "new_ugc_story_uuid", "ugc_story_uuid") val storyUuid: String = "",
    @SerialName("ugc_collections") val ugcCollections: List<UgcCollectionBean> = listOf(),
    @SerialName("ugc_stories") val ugcStories: List<UgcStoryBean> = listOf(),
    val users: List<UserBean> = listOf(),
    val websocket: String = "",
    @SerialName("in_stream_response") val inGameStreamResponse: Boolean? = null
)
