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
) {
    // The chat balance the single chat's setting sheet shows; keys follow the bean's snake_case (guessed).
    @SerialName("expression_time")
    val expressionTime: Int = 0
    @SerialName("talk_time")
    val talkTime: Int = 0
    val gold: Long = 0
    @SerialName("bonus_gold")
    val bonusGold: Long = 0
}
