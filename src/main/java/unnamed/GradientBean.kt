/*
 * Serializable pair of start and end RGBA strings, read from the start_rgba and end_rgba keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.GradientBean")
data class GradientBean(
    @SerialName("start_rgba")
    val startRgba: String = "",
    @SerialName("end_rgba")
    val endRgba: String = "")
