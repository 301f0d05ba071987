/*
 * Serializable record of a boost amount and a user identifier, each falling back to zero or an
 * empty string when missing from input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.internal.BoostInfoBean")
data class BoostInfo(
    @SerialName("boost_value")
    val boostValue: Long = 0L,
    @SerialName("user_uuid")
    val userUuid: String = "",
) {
    /**
     * Prints under the bean name rather than the data class name.
     */
    override fun toString(): String = "BoostInfoBean(boostValue=$boostValue, userUuid=$userUuid)"
}
