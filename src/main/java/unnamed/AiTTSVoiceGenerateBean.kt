/*
 * Serializable payload pairing two TTS identifiers with a playback rate that defaults to 1 when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiTTSVoiceGenerateBean(
    @SerialName("tts_uuid")
    val ttsUuid: String,
    @SerialName("tts_voice_uuid")
    val ttsVoiceUuid: String,
    @SerialName("tts_rate")
    val ttsRate: Float = 1F
)
