/*
 * Carries three string identifiers from the client_id, openid and unionid JSON keys, and any
 * missing key becomes an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.QQUnionBean")
data class QQUnionBean(
    @SerialName("client_id") val clientId: String = "",
    @SerialName("openid") val openId: String = "",
    @SerialName("unionid") val unionId: String = ""
)
