/*
 * Serializable start and end values, each defaulting to 0 when missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.meida.AudioClipBean")
data class AudioClipBean(
    val start: Long = 0L,
    val end: Long = 0L
)
