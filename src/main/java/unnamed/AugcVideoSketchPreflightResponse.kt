/*
 * Holds a price preflight reply decoded by kotlinx.serialization from snake_case JSON keys;
 * missing prices default to 0 and missing tip strings to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.augc.character.AugcVideoSketchPreflightResponse")
data class AugcVideoSketchPreflightResponse(
    @SerialName("original_xyg_price")
    val originalXygPrice: Long = 0,
    @SerialName("svip_purchase_promotion_tips")
    val svipPurchasePromotionTips: String? = null,
    @SerialName("offer_promotion_tips")
    val offerPromotionTips: String? = null,
    @SerialName("xyg_price")
    val xygPrice: Long = 0,
)
