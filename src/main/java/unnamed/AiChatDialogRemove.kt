/*
 * Serializable payload that lists the uuids of AI chat dialogs to remove, and is empty when the
 * field is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.transaction.AiChatDialogRemove")
data class AiChatDialogRemove(
    @SerialName("dialog_uuids")
    val dialogUuids: List<String> = emptyList(),
)
