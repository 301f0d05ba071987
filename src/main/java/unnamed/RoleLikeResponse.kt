/*
 * Decodes a role's like count and status; missing JSON fields fall back to zero and an empty
 * string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleLikeResponse")
data class RoleLikeResponse(
    @SerialName("like_count")
    val likeCount: Long = 0,
    @SerialName("like_status")
    val likeStatus: String = "",
)
