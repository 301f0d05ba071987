/*
 * A serializable message and URI pair, where the message uses the JSON key text and both fields
 * default to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.MessageDetailAction")
data class MessageDetailAction(
    @SerialName("text")
    val message: String = "",
    val uri: String = ""
)
