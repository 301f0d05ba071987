/*
 * Serializable payload pairing one chat dialog with a dialog count that defaults to zero when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.transaction.AiChatDialogUpdate")
data class AiChatDialogUpdate(
    val dialog: AiChatDialogBean,
    @SerialName("dialog_count")
    val dialogCount: Int = 0,
)
