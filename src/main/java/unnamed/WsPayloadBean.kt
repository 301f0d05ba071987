/*
 * Holds a payload's integer type and channel token, decoded from JSON.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.velvoto.crucio.data.ws.WsPayloadBean")
data class WsPayloadBean(
    val type: Int = 0,
    @SerialName(value = "channel_token")
    val channelToken: String = ""
)
