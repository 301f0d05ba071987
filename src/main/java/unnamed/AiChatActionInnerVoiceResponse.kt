/*
 * Serializable payload with content, a loading flag and a failure message, each defaulted when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiChatActionInnerVoiceResponse(
    val content: String? = null,
    @SerialName("is_loading")
    val isLoading: Boolean = false,
    @SerialName("fail_message")
    val failMessage: String? = null
)
