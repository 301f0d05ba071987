/*
 * A serializable payment result holding a success flag and channel, and either field may be absent
 * when it is decoded.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsPayResultBean")
data class JsPayResultBean(
    @SerialName("success")
    val success: Boolean = false,
    @SerialName("channel")
    val channel: String = "",
) {
    companion object
}
