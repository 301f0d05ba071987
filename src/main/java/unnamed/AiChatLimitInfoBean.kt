package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to an empty list and zero counts.
 */
@Serializable
data class AiChatLimitInfoBean(
    @SerialName("chat_context_levels")
    val chatContextLevels: List<AiChatContextLevelBean> = emptyList(),
    @SerialName("current_chat_context_limit")
    val currentChatContextLimit: Int = 0,
    @SerialName("remaining_chat_count")
    val remainingChatCount: Int = 0
)
