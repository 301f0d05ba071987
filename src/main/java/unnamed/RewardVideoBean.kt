/*
 * Serializable reward video configuration in which every field has a default (empty text and type,
 * null success_tips, no slots, price 0), so JSON missing any key still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ad.RewardVideoBean")
data class RewardVideoBean(
    @SerialName("text")
    val text: String = "",
    @SerialName("success_tips")
    val successTips: String? = null,
    @SerialName("slots")
    val slots: List<RewardVideoSlotBean> = emptyList(),
    @SerialName("price")
    val price: Int = 0,
    @SerialName("type")
    val type: String = ""
)
