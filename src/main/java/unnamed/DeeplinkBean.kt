/*
 * Serializable link target: a URL and whether login is required, defaulting to empty and false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.opslot.DeeplinkBean")
data class DeeplinkBean(
    val url: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false
)
