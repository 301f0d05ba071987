/*
 * Serializable pair of an action string and its display text; absent fields take defaults.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.ActionTextBean")
data class ActionTextBean(
    val action: String = "",
    val text: String = "",
)
