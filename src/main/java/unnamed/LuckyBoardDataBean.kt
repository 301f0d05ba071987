/*
 * Deserializes a board record; missing JSON keys leave id empty and the other two fields null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckyBoardDataBean(
    val id: String = "",
    @SerialName("reward_video")
    val rewardVideo: RewardVideoBean? = null,
    @SerialName("pangle_shake")
    val pangleShake: Boolean? = null
)
