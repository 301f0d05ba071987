/*
 * Serializable decoration group record whose uuid and name default to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationGroupBean")
data class DecorationGroupBean(
    val uuid: String = "",
    val name: String = ""
)
