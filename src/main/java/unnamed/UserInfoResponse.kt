/*
 * Serializable user info response. Missing keys decode to an empty uuid and an empty user list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.user.UserInfoResponse")
data class UserInfoResponse(
    @SerialName("user_uuid") val userUuid: String = "",
    val users: List<User> = listOf(),
)
