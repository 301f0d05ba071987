/*
 * Holds a decoded error payload for an AI chat action: daily limit and usage counts, a price,
 * unlock options, an upgraded daily limit and optional free-form JSON extras.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so a payload missing any key still decodes: absent numbers become
 * 0, lists empty and extra null.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatActionErrorResponse")
data class AiChatActionErrorResponse(
    val action: String = "",
    @SerialName("daily_limit")
    val dailyLimit: Int = 0,
    @SerialName("daily_usage")
    val dailyUsage: Int = 0,
    @SerialName("xyg_price")
    val xygPrice: Int = 0,
    @SerialName("unlock_options")
    val unlockOptions: List<String> = emptyList(),
    @SerialName("upgraded_daily_limit")
    val upgradedDailyLimit: Int = 0,
    val extra: JsonObject? = null,
)
