/*
 * Serializable response to posting a role tag: the new tag's uuid, the role, role tag and user
 * lists, and boost success tips, each with a default when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RolePostTagResponse")
data class RolePostTagResponse(
    @SerialName("new_role_tag_uuid")
    val newRoleTagUuid: String = "",
    @SerialName("collection_roles")
    val roles: List<RoleBean> = emptyList(),
    @SerialName("collection_role_tags")
    val roleTags: List<RoleTagBean> = emptyList(),
    @SerialName("users")
    val users: List<User> = emptyList(),
    @SerialName("boost_success_tips")
    val successTipBean: BoostSuccessTipBean = BoostSuccessTipBean(),
)
