/*
 * Serializable page of roles, with paging info read from the role-UUID key; missing keys become
 * empty defaults.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowRolePageResponse(
    @SerialName("following_collection_role_uuids") val page: PageBean = PageBean(),
    @SerialName("collection_roles") val roles: List<RoleBean> = listOf()
)
