/*
 * Holds a serialized preflight answer for a sketch style: whether it is free, an optional
 * promotion tip, and a price defaulting to zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterSketchStylePreflight")
data class AiCharacterSketchStylePreflight(
    @SerialName("is_free") val isFree: Boolean = false,
    @SerialName("svip_purchase_promotion_tips") val svipPurchasePromotionTips: String? = null,
    @SerialName("xyg_price") val xygPrice: Long = 0L,
)
