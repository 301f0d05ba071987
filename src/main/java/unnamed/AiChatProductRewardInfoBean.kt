/*
 * Holds the optional reward video and tip text, read by kotlinx.serialization from JSON keys
 * chat_credit_reward_video and chat_credit_reward_tips.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.pay.ai_chat.AiChatProductRewardInfoBean")
data class AiChatProductRewardInfoBean(
    @SerialName("chat_credit_reward_video")
    val rewardVideo: RewardVideoBean? = null,
    @SerialName("chat_credit_reward_tips")
    val tips: String? = null
)
