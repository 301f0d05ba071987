/*
 * Deserializes a story feed response; every field has a default, so a payload lacking any key
 * still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key feeds fills page, and absent lists decode as empty lists.
 */
@Serializable
data class StoryFeedResponse(
    @SerialName("feeds")
    val page: PageFeedBean = PageFeedBean(),
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    val xstories: List<XStoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val xusers: List<XUser> = emptyList()
)
