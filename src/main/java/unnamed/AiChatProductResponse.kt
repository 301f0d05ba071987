/*
 * Holds an AI chat product response decoded with kotlinx.serialization; every property has a
 * default, so JSON missing any key still decodes, giving an empty product list, zero limits and no
 * reward info.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the descriptor's serial name, while each property-level
 * SerialName ties a JSON key to the Kotlin property below it.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.ai_chat.AiChatProductResponse")
data class AiChatProductResponse(
    val products: List<AiChatProduct> = emptyList(),
    @SerialName(value = "product_uuids")
    val page: PageInfo = PageInfo(),
    @SerialName(value = "svip_dialog_word_count_limit")
    val svipDialogWordCountLimit: Int = 0,
    @SerialName(value = "card_dialog_word_count_limit")
    val cardDialogWordCountLimit: Int = 0,
    @SerialName(value = "svip_user_context_dialog_limit")
    val svipUserContextDialogLimit: Int = 0,
    @SerialName(value = "card_context_dialog_limit")
    val cardContextDialogLimit: Int = 0,
    @SerialName(value = "svip_user_daily_dialog_limit")
    val svipUserDailyDialogLimit: Int = 0,
    @SerialName(value = "paid_user_daily_dialog_action_limit")
    val paidUserDailyDialogActionLimit: Int = 0,
    @SerialName(value = "chat_credit_reward_info")
    val rewardInfo: DalnoNoRewardInfo? = null
)
