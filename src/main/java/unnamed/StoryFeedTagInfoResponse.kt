/*
 * Story feed tag details decoded from JSON, with snake_case keys mapped onto Kotlin properties
 * under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storypage.StoryFeedTagInfoResponse")
data class StoryFeedTagInfoResponse(
    @SerialName("current_tag_name")
    val currentTagName: String = "",
    @SerialName("similar_tag_names")
    val similarTagNames: List<String> = listOf(),
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("bg_color")
    val bgColor: String = "",
    @SerialName("is_subscribed")
    val isSubscribed: Boolean = false,
    @SerialName("collection_author_count")
    val collectionAuthorCount: Long = 0,
    @SerialName("moment_count")
    val momentCount: Long = 0,
    @SerialName("tabs")
    val tabInfos: List<TagTab> = listOf()
)
