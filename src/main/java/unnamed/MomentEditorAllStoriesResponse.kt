/*
 * Serializable response listing story uuids, the first story's uuid, and the stories with their
 * collections and users. Every field has a default, so missing JSON keys decode to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.moment.editor.MomentEditorAllStoriesResponse")
data class MomentEditorAllStoriesResponse(
    @SerialName("all_story_uuids")
    val allStoryUuids: List<String> = emptyList(),

    @SerialName("first_story_uuid")
    val firstStoryUuid: String = "",

    val collections: List<StoryCollection> = emptyList(),

    val stories: List<Story> = emptyList(),

    val users: List<User> = emptyList()
)
