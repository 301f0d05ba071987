/*
 * Holds one SVIP product for kotlinx.serialization, under a fixed serial name, with defaults for
 * missing fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.pay.svip.SvipProductBean")
data class SvipProductBean(
    val uuid: String = "",
    @SerialName("first_deduct_uuid")
    val firstDeductUuid: String? = null,
    val name: String = "",
    val tips: String? = null,
    val rmb: Long = 0,
    val originalRmb: Long? = null,
    val channels: List<String> = listOf(),
    val cycle: String? = null,
    val type: String? = null,
) {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, copy and
     * toString.
     */
    var firstDeductProduct: SvipProductBean? = null
}
