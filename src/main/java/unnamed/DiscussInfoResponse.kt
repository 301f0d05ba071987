/*
 * Holds a discussion payload decoded with kotlinx.serialization: stories, collections, users, tabs
 * and roles, plus a count and a page object.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the JSON decode to empty values instead of
 * failing; snake_case keys map through SerialName.
 */
@Serializable
@SerialName(value = "com.velvoto.crucio.data.discuss.DiscussInfoResponse")
data class DiscussInfoResponse(
    @SerialName(value = "discussion_story_uuid")
    val storyUuid: String = "",

    val stories: List<StoryBean> = emptyList(),

    val collections: List<CollectionBean> = emptyList(),

    val users: List<UserBean> = emptyList(),

    @SerialName(value = "discussion_count")
    val discussionCount: Int = 0,

    val tabs: List<TabTypeInfoBean> = emptyList(),

    @SerialName(value = "collection_roles")
    val roles: List<RoleBean> = emptyList(),

    @SerialName(value = "top_collection_role_uuids")
    val rolePage: PageBean = PageBean(),
)
