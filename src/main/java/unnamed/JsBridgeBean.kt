/*
 * Carries one JavaScript bridge message: a name, any JSON data and a handler id, each getting a
 * default when missing from the input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsBridgeBean")
data class JsBridgeBean(val name: String = "", val data: JsonElement = JsonNull, val handlerId: String = "")
