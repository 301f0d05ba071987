/*
 * Decodes a story-collection page JSON payload into one immutable value that implements
 * StoryCollectionPageView. The page, collection, story and user lists fill that interface, while
 * the other fields hold counts, roles, adaptations and badge data for this page.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every property has a default, so a missing key still decodes. Word, dialog and level range
 * counts become -1, other counts 0, lists empty and PageBean fields a new PageBean().
 */
@Serializable
@SerialName("com.velvoto.crucio.data.storypage.StoryCollectionPageResponse")
data class StoryCollectionPageResponse(
    @JsonNames("read_story_uuids", "user_story_uuids","user_liked_story_uuids","story_uuids","subscribed_story_uuids") override val page: PageBean=PageBean(),
    override val collections: List<CollectionBean> = emptyList(),
    override val stories: List<StoryBean> = emptyList(),
    override val xstories: List<XStoryBean> = emptyList(),
    override val users: List<UserBean> = emptyList(),
    override val xusers: List<XUser> = emptyList(),
    @SerialName("discussion_count")  val discussionCount: Int = 0,
    @SerialName("role_image_discussion_count")  val roleImageDiscussionCount: Int = 0,
    @SerialName("story_highlight_count")  val storyHighlightCount: Int = 0,
    @SerialName("collection_adaptations")  val adaptations: List<AdaptationBean> = emptyList(),
    @SerialName("current_collection_uuid")  val currentCollectionUuid: String = "",
    @SerialName("collection_roles")  val roles: List<RoleBean> = emptyList(),
    @SerialName("top_collection_role_uuids") val topRolePageBean: PageBean = PageBean(),
    @SerialName("current_collection_badge") val collectionBadgeUrl: String? = null,
    @SerialName("fans_value_user_uuids")  val fansValueUserPageBean: PageBean=PageBean(),
    @SerialName("fans_value_total_user_count") val fansValueTotalUserCount:Int=0,
    @SerialName("word_count") val wordCount: Int = -1,
    @SerialName("dialog_count") val dialogCount: Int = -1,
    @SerialName("level_range") val levelRange: Int = -1,
) : StoryCollectionPageView {
    // The empty companion gives extension functions a StoryCollectionPageResponse.Companion
    // receiver to target.
    companion object {
    }
}
