/*
 * Serializable product record whose snake_case JSON keys map through SerialName. Every field has a
 * default, so missing keys decode to those defaults.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.milerex.MilerexProductBean")
data class MilerexProductBean(
    val uuid: String = "",
    val name: String = "",
    val type: String = "",
    val price: Long = 0,
    @SerialName("discount_price")
    val discountPrice: Long? = null,
    @SerialName("display_price")
    val displayPrice: Long? = null,
    @SerialName("renewal_desc")
    val renewalDesc: String? = null,
    @SerialName("corner_text")
    val cornerText: String? = null,
    @SerialName("duration_days")
    val durationDays: Int? = null
) {
    /**
     * The discount wins when present: a discountPrice of 1990 with a price of 2990 gives 1990, and
     * a null discount gives 2990.
     */
    val finalPrice: Long
        get() = discountPrice ?: price
}
