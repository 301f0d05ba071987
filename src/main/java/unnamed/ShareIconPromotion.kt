/*
 * Decodes icon_url into iconUrl, defaulting to empty; tips stays null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.share.ShareIconPromotion")
data class ShareIconPromotion(
    @SerialName("icon_url")
    val iconUrl: String = "",
    val tips: String? = null
)
