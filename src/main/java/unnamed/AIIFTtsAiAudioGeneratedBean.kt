/*
 * Serializable payload pairing a pass-through string with optional TTS audio; absent fields decode
 * as empty text and null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFTtsAiAudioGeneratedBean")
data class AIIFTtsAiAudioGeneratedBean(
    @SerialName("pass_through") val passThrough: String = "",
    @SerialName("tts_audio") val ttsAudio: AIIFTtsAiAudioBean? = null
)
