/*
 * Serializable pair of an item UUID and an image UUID, read from snake_case keys, both defaulting
 * to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationInfoCardWidgetBean")
data class DecorationInfoCardWidgetBean(
    @SerialName("item_uuid")
    val itemUuid: String = "",
    @SerialName("image_uuid")
    val imageUuid: String = ""
)
