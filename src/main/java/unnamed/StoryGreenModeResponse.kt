/*
 * Holds one decoded page of green-mode stories with their collections, users and an optional daily
 * item, and exposes the shared lists through StoryCollectionPageView.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonNames

/**
 * Every field has a default, so missing keys decode to empty lists, an empty PageBean or null, and
 * page is also read from any of five alternative keys.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.greenmode.StoryGreenModeResponse")
data class StoryGreenModeResponse(
    override val collections: List<CollectionBean> = emptyList(),
    @JsonNames("read_story_uuids", "user_story_uuids", "user_liked_story_uuids", "story_uuids", "subscribed_story_uuids")
    override val page: PageBean = PageBean(),
    override val stories: List<StoryBean> = emptyList(),
    override val xstories: List<XStoryBean> = emptyList(),
    override val users: List<UserBean> = emptyList(),
    override val xusers: List<XUser> = emptyList(),
    @SerialName("dailysad")
    val dailySadBean: DailySadItem? = null,
) : StoryCollectionPageView
