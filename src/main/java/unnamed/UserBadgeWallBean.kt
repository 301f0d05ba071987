/*
 * Carries a title, an action string and a login_required flag decoded from JSON; absent keys
 * default to empty or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.UserBadgeWallBean")
data class UserBadgeWallBean(
    val title: String = "",
    val action: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false
)
