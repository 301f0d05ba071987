/*
 * Serializable leaderboard entry pairing a user with a boost value; both default when absent, and
 * user can be reassigned.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.internal.RoleUserLeaderBoardComposite")
data class RoleUserLeaderBoardComposite(
    val boostValue: Long = 0,
    var user: UserBean = UserBean(),
) {
    companion object
}
