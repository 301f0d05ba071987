/*
 * Serializable home slot data under a fixed serial name: image defaults to an empty
 * HomeOpSlotImageBean, and the JSON keys "action" and "allow_ignore" map to deeplink and
 * allowIgnore.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.homeopslot.HomeOpSlotBean")
data class HomeOpSlotBean(
    val image: HomeOpSlotImageBean = HomeOpSlotImageBean(),
    @SerialName("action")
    val deeplink: DeeplinkBean? = null,
    @SerialName("allow_ignore")
    val allowIgnore: Boolean = false,
)
