/*
 * Holds string parameters for a Weixin API call, decoded from JSON.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Each field defaults to an empty string, so absent keys still decode.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.weixin.WeixinApiParamsEntity")
data class WeixinApiParamsEntity(
    val prepayid: String = "",
    val partnerid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = ""
)
