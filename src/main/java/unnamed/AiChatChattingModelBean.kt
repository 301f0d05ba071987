/*
 * Serializable record where only uuid is required; name and desc default to empty, the per-message
 * credit to zero and image support to false, with two fields read from snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatChattingModelBean")
data class AiChatChattingModelBean(
    val uuid: String,
    val name: String = "",
    val desc: String = "",
    @SerialName("credit_consumed_per_message")
    val creditConsumedPerMessage: Int = 0,
    @SerialName("supports_image")
    val supportsImage: Boolean = false,
)
