/*
 * Serializable image-upload result holding a success flag, an optional raw JSON payload and an
 * optional image_uuid, each defaulting to false or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsImageUploadResultBean")
data class JsImageUploadResultBean(
    val success: Boolean = false,
    val data: JsonElement? = null,
    @SerialName("image_uuid")
    val imageUuid: String? = null
)
