/*
 * Serializable pay response with an xyg number, products, and detail and service_agreement texts;
 * any absent JSON key takes its default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.pay.XygProductResponse")
data class XygProductResponse(
    val xyg: Long = 0,
    val products: List<XygProductBean> = emptyList(),
    val detail: ActionTextBean = ActionTextBean(),
    val service_agreement: ActionTextBean = ActionTextBean()
)
