/*
 * Serializable model of one reward-video ad slot. Its nested payload is read from the JSON key
 * data, and every other field has a default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.velvoto.crucio.data.ad.RewardVideoSlotBean")
data class RewardVideoSlotBean(
    val channel: String = "",
    @SerialName("data")
    val rewardVideoData: RewardVideoDataBean,
    val track: JsonObject? = null,
    val price: Int = 0,
    val type: String = "",
)
