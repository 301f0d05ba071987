/*
 * Serializable payload of sketch style options, free flag, premium promotion text and price; each
 * field has a default, so absent JSON keys fall back to it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class AiCharacterSketchPreflightBean(
    @SerialName("available_style_infos")
    val styleInfos: List<AiSketchStyleBean> = emptyList(),
    // 是否免费
    @SerialName("is_free")
    val isFree: Boolean = false,
    // 超级会员购买推广文案
    @SerialName("svip_purchase_promotion_tips")
    val svipPurchasePromotionTips: String? = null,
    // 价格
    @SerialName("xyg_price")
    val xygPrice: Long = 0
)
