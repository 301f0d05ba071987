/*
 * Maps the role-detail JSON response onto Kotlin properties through kotlinx.serialization, with
 * each JSON key named by @SerialName. Every field except current_role has a default, so a missing
 * key decodes to an empty string, an empty list, zero or a default PageBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding throws if current_role is absent, because it has no default. A missing
 * top_boost_user_uuids key yields PageBean(), while an explicit JSON null yields null.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleDetailResponse")
data class RoleDetailResponse(
    @SerialName("current_role")
    val currentRole: RoleBean,

    @SerialName("related_story_uuid")
    val relatedStoryUuid: String = "",
    @SerialName("character_uuid")
    val characterUuid: String = "",

    @SerialName("collections")
    val collections: List<Collection2> = emptyList(),
    @SerialName("stories")
    val stories: List<Story> = emptyList(),
    @SerialName("users")
    val users: List<User> = emptyList(),

    @SerialName("top_boost_user_uuids")
    val topBoostPage: PageBean? = PageBean(),
    @SerialName("total_boost_tips")
    val totalBoostTips: String = "",

    @SerialName("tag_count")
    val tagCount: Int = 0,
    @SerialName("role_discussion_count")
    val roleDiscussionCount: Int = 0,
    @SerialName("role_image_discussion_count")
    val roleImageDiscussionCount: Int = 0
)
