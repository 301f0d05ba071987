/*
 * Serializable audio reference holding a duration and a URL, defaulting to zero and empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFTtsSourceAudioBean")
data class AIIFTtsSourceAudioBean(
    val duration: Int = 0,
    val url: String = ""
)
