/*
 * Serializable result with a success flag that defaults to false when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsResultBean")
data class JsResultBean(
    val success: Boolean = false,
)
