/*
 * Holds a decoded red packet page: the packet, grab data, users, paging info and the self grab log
 * UUID.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only red_packet has no default, so decoding throws a SerializationException when that key is
 * missing.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.redpacket.RedPacketPageResponse")
data class RedPacketPageResponse(
    @SerialName("grab_log")
    val page: PageInfo = PageInfo(),
    @SerialName("grab_data")
    val grabData: List<GrabDataBean> = emptyList(),
    @SerialName("red_packet")
    val redPacket: RedPacketBean,
    @SerialName("users")
    val users: List<User> = emptyList(),
    @SerialName("self_grab_log_uuid")
    val selfGrabLogUuid: String = ""
)
