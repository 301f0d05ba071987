/*
 * Serializable payload naming the dialog UUIDs to remove, read from "dialog_uuids" and empty when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ChatCharacterOrDialogRemove")
data class ChatCharacterOrDialogRemove(@SerialName("dialog_uuids") val dialogUuids: List<String> = emptyList())
