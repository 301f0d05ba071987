/*
 * Serializable payload of a title, description and optional action, where absent fields decode to
 * empty strings or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.ApiActionRequiredBean")
data class ApiActionRequiredBean(
    val title: String = "",
    val desc: String = "",
    val action: ActionBean? = null
)
