/*
 * Action price with a regular price defaulting to 0 and an SVIP price that is null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ZalreViaActionPriceBean")
data class ZalreViaActionPriceBean(
    @SerialName("xyg_price")
    val xygPrice: Int = 0,
    @SerialName("xyg_price_for_svip")
    val xygPriceForSvip: Int? = null,
)
