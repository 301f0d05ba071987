/*
 * Order response read with kotlinx.serialization; both fields have defaults, so an absent
 * api_params or out_trade_no key falls back to them rather than failing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.qq.QQOrderResponse")
data class QQOrderResponse(
    @SerialName("api_params")
    val apiParamsEntity: QQApiParamsEntity = QQApiParamsEntity(),
    @SerialName("out_trade_no")
    val outTradeNo: String = "",
)
