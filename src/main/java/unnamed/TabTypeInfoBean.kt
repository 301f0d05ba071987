/*
 * Serializable tab type and display name; absent keys decode to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.TabTypeInfoBean")
data class TabTypeInfoBean(
    val type: String = "",
    val name: String = "",
)
