/*
 * Serializable tracking event with an event name that defaults to empty and optional raw JSON
 * properties keyed by name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsTrackEventBean")
data class JsTrackEventBean(
        val event: String = "",
        val properties: Map<String, JsonElement>? = null
)
