/*
 * Serializable slot record holding an action, an image address and size, and a login flag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take these defaults, and the image and login fields use snake-case names.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.opslot.OpSlotBean")
data class OpSlotBean(
    val action: String = "",

    @SerialName("img_url")
    val imgUrl: String = "",

    @SerialName("img_height")
    val imgHeight: Int = 0,

    @SerialName("img_width")
    val imgWidth: Int = 0,

    @SerialName("login_required")
    val loginRequired: Boolean = false,
) {
    companion object
}
