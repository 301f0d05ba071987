/*
 * Serializable response that holds the current user's UUID and a list of users, both defaulting to
 * empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationUsingItemResponse")
data class DecorationUsingItemResponse(
    @SerialName("current_user_uuid")
    val currentUserUuid: String = "",
    val users: List<UserBean> = emptyList()
)
