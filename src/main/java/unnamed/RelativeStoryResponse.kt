/*
 * Carries a kotlinx.serialization payload of collections, stories, users and two story uuids;
 * every field has a default, so keys absent from the input still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName below replaces the Kotlin class name as this type's serial name, which is what
 * polymorphic serialization writes as the type discriminator.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.RelativeStoryResponse")
data class RelativeStoryResponse(
    val collections: List<CollectionBean> = listOf(),
    val stories: List<StoryBean> = listOf(),
    val users: List<UserBean> = listOf(),
    val xusers: List<XUser> = listOf(),
    @SerialName("xstories")
    val xStories: List<XStoryBean> = listOf(),
    @SerialName("recommend_story_uuid")
    val recommendStoryUuid: String = "",
    @SerialName("next_story_uuid")
    val nextStoryUuid: String = ""
)
