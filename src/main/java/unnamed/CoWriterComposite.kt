/*
 * Serializable record pairing a user bean with an author identifier, both defaulting to empty
 * values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.internal.CoWriterComposite")
data class CoWriterComposite(
    var user: UserBean = UserBean(),
    val authorUuid: String = "",
) {
    companion object
}
