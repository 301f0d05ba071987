package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable profile data with a title, button text, action and reward flag. Missing fields
 * decode to their defaults, and the two snake_case keys map to the camelCase properties.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.profile.SelfSvipEntranceInfo")
data class SelfSvipEntranceInfo(
    val title: String = "",
    @SerialName("button_text") val buttonText: String = "",
    val action: String = "",
    @SerialName("allow_receive_register_reward") val allowReceiveRegisterReward: Boolean = false,
)
