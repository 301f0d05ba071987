/*
 * A serializable video clip range whose start and end Long values both default to 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.meida.VideoClipBean")
data class VideoClipBean(val start: Long = 0L, val end: Long = 0L)
