/*
 * Serializable response for a newly created discussion, carrying the new uuid, an author-only-tab
 * flag and lists of related records. Every field has a default, so missing JSON keys decode to
 * empty strings, false or empty lists.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.discuss.DiscussNewResponse")
data class DiscussNewResponse(
    @SerialName("new_discussion_uuid") val newDiscussUuid: String = "",
    @SerialName("goto_author_only_tab") val gotoAuthorOnlyTab: Boolean = false,
    val collections: List<Collection2> = listOf(),
    val stories: List<Story> = listOf(),
    val users: List<User> = listOf(),
    val xusers: List<XUser> = listOf(),
    @SerialName("discussions") val discusses: List<DiscussBean> = listOf(),
    @SerialName("collection_roles") val roles: List<RoleBean> = listOf()
)
