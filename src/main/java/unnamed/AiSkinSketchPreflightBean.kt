/*
 * Holds the serializable preflight answer for an AI skin sketch: a free flag, an optional
 * promotion tip and an xygPrice value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON that omits a key still decodes.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AiSkinSketchPreflightBean")
data class AiSkinSketchPreflightBean(
    @SerialName("is_free") val isFree: Boolean = false,
    @SerialName("svip_purchase_promotion_tips") val svipPurchasePromotionTips: String? = null,
    @SerialName("xyg_price") val xygPrice: Long = 0L
)
