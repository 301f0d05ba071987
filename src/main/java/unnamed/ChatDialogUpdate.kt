/*
 * Serializable wrapper for one chat dialog, which defaults to a new ChatDialogBean when the field
 * is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ChatDialogUpdate")
data class ChatDialogUpdate(
    val dialog: ChatDialogBean = ChatDialogBean()
)
