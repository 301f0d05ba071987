/*
 * Serializable order response carrying optional API parameters and a trade number.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields decode to null parameters and an empty trade number.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.weixin.WeixinOrderResponse")
data class WeixinOrderResponse(
    @SerialName("api_params")
    val apiParamsEntity: ApiParamsEntity? = null,
    @SerialName("out_trade_no")
    val outTradeNo: String = ""
) {
    companion object
}
