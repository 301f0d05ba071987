/*
 * Describes a message thread between an owner and a target user as serialized with
 * kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to these defaults, and only unreadCount can be reassigned after
 * decoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.message.MessageThreadBean")
data class MessageThreadBean(
    @SerialName("last_message_uuid")
    val lastMessageUuid: String? = null,
    @SerialName("owner_uuid")
    val ownerUserUuid: String = "",
    @SerialName("target_uuid")
    val targetUserUuid: String = "",
    @SerialName("unread_count")
    var unreadCount: Int = 0,
    val uuid: String = "",
    @SerialName("allow_sending_message")
    val allowSendingMessage: Boolean = false
)
