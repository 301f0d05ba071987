/*
 * Serializable TTS audio payload with a duration and data string, each defaulting when missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AIIFTtsAiAudioBean(
    @SerialName("duration")
    val duration: Int = 0,
    @SerialName("data")
    val data: String = "",
)
