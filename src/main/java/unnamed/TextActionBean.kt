/*
 * Serializable text with an optional action and a login_required flag that defaults to false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.opslot.TextActionBean")
data class TextActionBean(
    val action: String? = null,
    val text: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false,
)
