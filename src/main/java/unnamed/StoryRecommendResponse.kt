/*
 * Deserializes story recommendations into collections, stories and users, each defaulting to
 * empty; pageBean is read from the recommend_story_uuids key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.StoryRecommendResponse")
data class StoryRecommendResponse(
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("recommend_story_uuids") val pageBean: PageBean = PageBean()
)
