/*
 * Serializable profile pair: user defaults to UserBean(), account to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileInfoBean")
data class ProfileInfoBean(
    val user: UserBean = UserBean(),
    val account: UserAccountBean? = null
)
