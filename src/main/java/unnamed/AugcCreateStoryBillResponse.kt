/*
 * Serializable price quote returned when creating a story bill. It holds character and word
 * counts, per-unit rates, discounted and total amounts, optional offer text and an optional svip
 * tip. Every field has a default, so keys missing from the payload decode to zero or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.augc.create.AugcCreateStoryBillResponse")
data class AugcCreateStoryBillResponse(
    @SerialName("characters_count")
    val characterCount: Int = 0,
    @SerialName("characters_xyg")
    val characterXyg: Long = 0,
    @SerialName("words_count")
    val wordsCount: Int = 0,
    @SerialName("words_xyg")
    val wordsXyg: Int = 0,
    @SerialName("offer_desc")
    val offerDesc: String? = null,
    @SerialName("discounted_xyg")
    val discountedXyg: Long = 0,
    @SerialName("total_xyg")
    val totalXyg: Long = 0,
    @SerialName("xyg_per_character")
    val xygPerCharacter: Int = 0,
    @SerialName("xyg_per_hundred_words")
    val xygPerHundredWords: Int = 0,
    @SerialName("svip_purchase_tips")
    val svipPurchaseTips: AugcCreateStoryBillSvipTipBean? = null
)
