/*
 * Holds a status action's text, type and deeplink; any missing key decodes to an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key action_type is read into actionType.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryStatusActionBean")
data class UgcStoryStatusActionBean(
    val text: String = "",
    @SerialName("action_type")
    val actionType: String = "",
    val deeplink: String = "",
)

/** The name the beans and click listeners use. */
typealias UgcStoryStatusAction = UgcStoryStatusActionBean
