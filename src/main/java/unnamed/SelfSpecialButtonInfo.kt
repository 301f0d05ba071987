/*
 * Serializable description of a special button: its action, light and dark icon URLs, title,
 * optional alert and whether login is required.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelfSpecialButtonInfo(
    val action: String = "",
    @SerialName("icon_url")
    val iconUrl: String = "",
    @SerialName("icon_dark_url")
    val iconDarkUrl: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false,
    val title: String = "",
    val alert: MessageAlertInfo? = null
)
