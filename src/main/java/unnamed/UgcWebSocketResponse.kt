/*
 * Decodes a websocket message. A missing field defaults to 0 for command and to null for
 * transactions and dialog_uuid.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcWebSocketResponse")
data class UgcWebSocketResponse(
    val command: Int = 0,
    val transactions: List<UgcTransactionBean>? = null,
    @SerialName("dialog_uuid")
    val dialogUuid: String? = null
)
