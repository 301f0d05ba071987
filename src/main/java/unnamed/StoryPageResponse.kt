/*
 * Decodes a paged story response from JSON into one data class. Every field has a default, so a
 * missing key gives an empty list or a default PageBean rather than failing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName(value = "com.velvoto.crucio.data.storypage.StoryPageResponse")
data class StoryPageResponse(
    @JsonNames(
        "read_story_uuids", "user_story_uuids", "user_liked_story_uuids", "story_uuids", "subscribed_story_uuids"
    )
    override val page: PageBean = PageBean(),
    override val collections: List<CollectionBean> = emptyList(),
    override val stories: List<StoryBean> = emptyList(),
    override val xstories: List<XStoryBean> = emptyList(),
    override val users: List<UserBean> = emptyList(),
    override val xusers: List<XUser> = emptyList(),
) : StoryPageContent, StoryCollectionPageView
