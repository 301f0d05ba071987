/*
 * Holds a moment feed response as parallel lists of related entities and the uuid of a new moment.
 * Every field has a default, so a field missing from the JSON decodes to an empty list or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.moment.MomentNewResponse")
data class MomentNewResponse(
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    @SerialName("xstories")
    val xStories: List<XStoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacterBean> = emptyList(),
    val moments: List<MomentBean> = emptyList(),
    @SerialName("new_moment_uuid")
    val newMomentUuid: String? = null
)
