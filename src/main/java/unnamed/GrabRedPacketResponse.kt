/*
 * Serializable result of grabbing a red packet: the missing flags and money default to false and
 * zero, while red_packet must be present.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.redpacket.GrabRedPacketResponse")
data class GrabRedPacketResponse(
    @SerialName("already_grabbed")
    val alreadyGrabbed: Boolean = false,
    val money: Int = 0,
    @SerialName("is_shared")
    val isShared: Boolean = false,
    @SerialName("red_packet")
    val redPacketBean: RedPacketBean
)
