/*
 * Serializable action, icon and text bean; each field defaults to empty so absent keys still
 * decode, and the icon is read from icon_url.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.opslot.IconTextActionBean")
data class IconTextActionBean(
    val action: String = "",
    @SerialName("icon_url") val iconUrl: String = "",
    val text: String = "",
)
