package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" of /v13/ai/characters/portrait-draft-sketches/preflight as AiCharacterSketchCreationViewModel reads it
 * (the same keys as AiCharacterSketchPreflightBean). Every field has a default, so a response missing any key still decodes.
 */
@Serializable
data class SketchPreflight(
    @SerialName("available_style_infos")
    val availableStyleInfos: List<AiSketchStyleBean> = emptyList(),
    @SerialName("is_free")
    val isFree: Boolean = false,
    @SerialName("svip_purchase_promotion_tips")
    val svipPurchasePromotionTips: String? = null,
    @SerialName("xyg_price")
    val xygPrice: Long = 0,
)
