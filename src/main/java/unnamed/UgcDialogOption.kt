/*
 * Serializable uuid-and-text pair, whose defaults let decoding succeed when either field is
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcDialogOption")
data class UgcDialogOption(
    val uuid: String = "",
    val text: String = "",
)
