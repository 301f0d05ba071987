/*
 * Holds an action string and its display text; both decode to empty strings when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcExpeditingStatusExtraActionBean")
data class UgcExpeditingStatusExtraActionBean(
    val action: String = "",
    val text: String = "",
)
