/*
 * Parses an AI chat action preflight reply; credits consumed, daily limit and daily usage default
 * to zero when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiChatActionPreflightResponse(
    @SerialName("chat_credit_consumed")
    val dalnoNoConsumed: Int = 0,
    @SerialName("daily_limit")
    val dailyLimit: Int = 0,
    @SerialName("daily_usage")
    val dailyUsage: Int = 0
)
