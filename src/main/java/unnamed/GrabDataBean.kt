/*
 * Serializable data holder for a creation time, an integer money amount, a user UUID and its own
 * UUID.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the input decode to zero or an empty string.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.redpacket.GrabDataBean")
data class GrabDataBean(
    @SerialName("create_time")
    val createTime: Long = 0,
    val money: Int = 0,
    @SerialName("user_uuid")
    val userUuid: String = "",
    val uuid: String = "",
)
