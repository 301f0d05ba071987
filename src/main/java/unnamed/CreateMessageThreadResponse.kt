/*
 * Deserialized reply to creating a message thread, holding the new thread read from the JSON key
 * new_message_thread.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.message.CreateMessageThreadResponse")
data class CreateMessageThreadResponse(
    @SerialName("new_message_thread")
    val messageThread: MessageThreadBean
)
