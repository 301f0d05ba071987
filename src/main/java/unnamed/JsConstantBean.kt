/*
 * Holds display constants decoded with kotlinx.serialization; any missing field falls back to zero
 * or an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsConstantBean")
data class JsConstantBean(
        val screenScale: Float = 0f,
        val imageURLPattern: String = "",
        val imageFormat: String = "",
)
