/*
 * Serializable banner action with a URL and a login_required flag; missing fields decode as false
 * and an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storytopic.BannerActionBean")
data class BannerActionBean(
    @SerialName("login_required")
    val loginRequired: kotlin.Boolean = false,
    val url: kotlin.String = "",
) {
    companion object
}
