/*
 * Serializable entrance entry where every field has a default, so absent keys decode as empty
 * strings or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.index.IndexEntranceBean")
data class IndexEntranceBean(
    val title: String = "",
    val action: String = "",
    @SerialName("login_required")
    val loginRequired: Boolean = false,
)
