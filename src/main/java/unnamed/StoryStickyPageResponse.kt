/*
 * Holds one decoded page of stories: a separate top page plus the page, collections, stories,
 * users and their x-variants, each defaulting to empty when its key is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The page field is read from whichever of the five alternative JSON keys is present, so one type
 * serves several list responses.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.storypage.StoryStickyPageResponse")
data class StoryStickyPageResponse(
    @SerialName("top_user_story_uuids")
    val topPage: PageBean = PageBean(),
    @JsonNames("read_story_uuids", "user_story_uuids", "user_liked_story_uuids", "story_uuids", "subscribed_story_uuids")
    override val page: PageBean = PageBean(),
    override val collections: List<CollectionBean> = emptyList(),
    override val stories: List<StoryBean> = emptyList(),
    override val xstories: List<XStoryBean> = emptyList(),
    override val users: List<UserBean> = emptyList(),
    override val xusers: List<XUser> = emptyList()
) : StoryCollectionPageView
