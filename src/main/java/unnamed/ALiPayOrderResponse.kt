/*
 * Decodes the alipay_order_str JSON key into one string, which is empty when the key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.alipay.ALiPayOrderResponse")
data class ALiPayOrderResponse(
    @SerialName("alipay_order_str")
    val alipayOrder: String = ""
)
