/*
 * Serializable request with method, path, JSON params and an optional json value read through
 * JsonStringSerializer. Each field has a default, so missing keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsNetRequestBean")
data class JsNetRequestBean(
    val method: String = "",
    val path: String = "",
    val params: Map<String, JsonElement> = emptyMap(),
    @Serializable(with = JsonStringSerializer::class) val json: String? = null,
)
