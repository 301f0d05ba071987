/*
 * Serializable holder for preflight data: two optional promotion tip strings, a price as a Long
 * and a default prompt string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to null, 0 or an empty
 * string.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiCharacterSketchVideoPreflightBean")
data class AiCharacterSketchVideoPreflightBean(
    @SerialName("svip_purchase_promotion_tips")
    val svipPurchasePromotionTips: String? = null,
    @SerialName("offer_promotion_tips")
    val offerPromotionTips: String? = null,
    @SerialName("xyg_price")
    val xygPrice: Long = 0L,
    @SerialName("default_prompt")
    val defaultPrompt: String = "",
)
