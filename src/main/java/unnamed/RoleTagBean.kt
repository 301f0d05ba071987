/*
 * Describes a role tag decoded with kotlinx.serialization, where SerialName maps snake_case keys
 * onto Kotlin properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the payload decode to empty strings, false,
 * "nothing" or zero.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleTagBean")
data class RoleTagBean(
    @SerialName("author_uuid")
    val authorUuid: String = "",
    @SerialName("is_editable")
    val isEditable: Boolean = false,
    @SerialName("like_status")
    val likeStatus: String = "nothing",
    @SerialName("liked_count")
    val likedCount: Long = 0L,
    val name: String = "",
    @SerialName("role_uuid")
    val roleUuid: String = "",
    val uuid: String = ""
)
