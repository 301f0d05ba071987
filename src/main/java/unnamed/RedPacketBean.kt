/*
 * Serializable red packet model with sender, title and identifier, plus totals for money and
 * quantity and how much of each is used.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys uuid and money map to differently named properties, and defaults cover absent keys.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.redpacket.RedPacketBean")
data class RedPacketBean(
    @SerialName("avatar_uuid")
    val avatarUuid: String = "",

    @SerialName("from_user_name")
    val fromUserName: String = "",

    val title: String = "",

    @SerialName("uuid")
    val redPacketUuid: String = "",

    @SerialName("money")
    val wholeMoney: Int = 0,

    val quantity: Int = 0,

    @SerialName("used_quantity")
    val usedQuantity: Int = 0,

    @SerialName("used_money")
    val usedMoney: Int = 0
)
