/*
 * Holds one donation gift record that kotlinx.serialization decodes, with snake_case keys such as
 * credit_type mapped onto camelCase properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only uuid has no default, so decoding fails without it; any other missing key falls back to
 * null, zero, an empty list or an empty string, so a record carrying just a uuid decodes with
 * price 0 and no preset amounts.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleDonationGiftBean")
public data class RoleDonationGift(
    public val uuid: String,
    @SerialName("credit_type")
    public val creditType: String? = null,
    @SerialName("maximum_amount")
    public val maximumAmount: Int = 0,
    public val name: String? = null,
    public val price: Long = 0L,
    @SerialName("preset_amounts")
    public val presetAmounts: List<Int> = emptyList(),
    @SerialName("thumb_image_uuid")
    public val thumbImageUuid: String = "",
    @SerialName("boost_value")
    public val boostValue: Int = 0,
    @SerialName("pag_image_url")
    public val pagImageUrl: String? = null,
) {
    // The string form is labelled with the bean name used by the serial name.
    override fun toString(): String =
        "RoleDonationGiftBean(uuid=$uuid, creditType=$creditType, maximumAmount=$maximumAmount, name=$name, " +
            "price=$price, presetAmounts=$presetAmounts, thumbImageUuid=$thumbImageUuid, boostValue=$boostValue, " +
            "pagImageUrl=$pagImageUrl)"
}
