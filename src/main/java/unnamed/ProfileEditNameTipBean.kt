/*
 * Holds an optional tip text and an optional extra action, both null when absent from the
 * serialized input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileEditNameTipBean")
data class ProfileEditNameTipBean(
    val tips: String? = null,
    @SerialName("extra_action") val extraAction: ProfileExtraAction? = null,
)
