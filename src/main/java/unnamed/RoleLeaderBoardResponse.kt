/*
 * Models a role leaderboard response as a role list plus a page object; each falls back to its
 * default when its key is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces this package path as the serial name, for example in
 * polymorphic type discriminators.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleLeaderBoardResponse")
data class RoleLeaderBoardResponse(
    @SerialName("collection_roles")
    val roles: List<RoleBean> = listOf(),
    @SerialName("top_collection_role_uuids")
    val page: PageBean = PageBean()
)
