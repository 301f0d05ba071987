/*
 * Serializable membership record whose fields all have defaults, so missing keys decode to empty
 * strings, zero or false; two helpers read the expiry timestamp.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.milerex.MilerexBean")
data class MilerexBean (
    @SerialName("uuid") val uuid: String = "",
    @SerialName("user_uuid") val userUuid: String = "",
    @SerialName("member_name") val memberName : String = "",
    @SerialName("badge_image_uuid") val badgeImageUuid : String = "",
    @SerialName("background_image_uuid") val backgroundImageUuid : String = "",
    @SerialName("dominant_color") val dominantColor : String = "",
    @SerialName("member_count") val memberCount : Int = 0,
    @SerialName("member_code") val memberCode : String = "",
    @SerialName("joined_expire_time") val joinedExpireTime : Long = 0,
    @SerialName("is_auto_renewable") val isAutoRenewable : Boolean = false,
    @SerialName("auto_renewable_product_uuid") val autoRenewableProductUuid : String = "",
) {
    /**
     * Treats joinedExpireTime as epoch milliseconds; the default zero therefore reads as expired,
     * so pair this with hasExpireTime.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() > joinedExpireTime

    /**
     * False for the default zero and for negative values.
     */
    fun hasExpireTime(): Boolean = joinedExpireTime > 0
}
