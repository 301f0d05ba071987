package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The "data" of the interactive (game mode) story request (AiChatApi.fetchStory): the current story
 * uuid with its stories, their collections and the users they name, the story's flag and its
 * dialog count. The game repository picks the story by [storyUuid], its collection by
 * collection uuid and the author by the collection's author uuid. Every field has a default, and
 * [flag] is kept as sent.
 */
@Serializable
data class InteractiveData(
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("ugc_stories")
    val ugcStories: List<UgcStoryBean> = emptyList(),
    @SerialName("ugc_collections")
    val collections: List<UgcCollectionBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val flag: JsonElement? = null,
    @SerialName("dialog_count")
    val dialogCount: Int = 0,
) {
    /** The websocket the story talks over; the same POST answers createStory with it (ChatResponse). */
    @SerialName("websocket_url")
    val websocketUrl: String = ""
}
