/*
 * Decodes a character's collection roles, role tags, users and tag count. Every field has a
 * default, so a response with missing keys still decodes, with empty lists, a zero count and a
 * null uuid.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleTagResponse")
data class RoleTagResponse(
    @SerialName("character_uuid") val characterUuid: String? = null,
    @SerialName("collection_roles") val roles: List<RoleBean> = emptyList(),
    @SerialName("collection_role_tag_uuids") val page: PageBean = PageBean(),
    @SerialName("collection_role_tags") val roleTags: List<RoleTagBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("collection_role_tag_count") val collectionRoleTagCount: Long = 0L
)
