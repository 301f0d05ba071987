/*
 * Serializable item and image id pair; a JSON field that is absent decodes as an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationAvatarWidgetBean")
data class DecorationAvatarWidgetBean(
    @SerialName("item_uuid") val itemUuid: String = "",
    @SerialName("image_uuid") val imageUuid: String = "",
) {
}
