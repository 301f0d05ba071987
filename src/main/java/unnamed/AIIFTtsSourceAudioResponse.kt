/*
 * Decodes a text-to-speech audio status reply; absent keys mean the audio is not ready and none is
 * attached.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFTtsSourceAudioResponse")
data class AIIFTtsSourceAudioResponse(
    @SerialName("is_tts_audio_ready")
    val isReady: Boolean = false,
    @SerialName("tts_audio")
    val ttsAudio: AIIFTtsSourceAudioBean? = null
)
