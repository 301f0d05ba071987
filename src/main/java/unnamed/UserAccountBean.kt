/*
 * Account details read from JSON; snake_case keys map to inviteCode and verificationStatus, and
 * every field defaults to null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.UserAccountBean")
data class UserAccountBean(
    @SerialName("invite_code")
    val inviteCode: String? = null,
    val mobile: String? = null,
    val qq: String? = null,
    val weixin: String? = null,
    @SerialName("verification_status")
    val verificationStatus: String? = null,
)
