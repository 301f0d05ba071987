/*
 * Serializable response carrying inspiration strings, a loading flag and an optional failure
 * message, each with a default when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatActionInspirationsResponse")
data class AiChatActionInspirationsResponse(
    val inspirations: List<String> = emptyList(),
    @SerialName("is_loading")
    val isLoading: Boolean = false,
    @SerialName("fail_message")
    val failMessage: String? = null,
)
