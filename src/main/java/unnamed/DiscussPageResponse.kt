/*
 * Holds one discussion-page payload for kotlinx.serialization: two PageBean values for the hot and
 * latest lists, flat lists of related collections, stories, discussions, users and roles, and a
 * string-to-string badge map.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has an empty default, so keys missing from the payload do not fail decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discuss.DiscussPageResponse")
data class DiscussPageResponse(

    @SerialName("hot_discussion_uuids")
    val hotPage: PageBean = PageBean(),

    @SerialName("latest_discussion_uuids")
    val latestPage: PageBean = PageBean(),

    val collections: List<CollectionBean> = listOf(),

    val stories: List<StoryBean> = listOf(),

    @SerialName("discussions")
    val discusses: List<DiscussBean> = listOf(),

    val users: List<UserBean> = listOf(),

    val xusers: List<XUser> = listOf(),

    @SerialName("collection_roles")
    val roles: List<RoleBean> = listOf(),

    @SerialName("user_fans_badges")
    val userFansBadgeMap: Map<String, String> = mapOf()
)
