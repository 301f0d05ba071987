/*
 * Describes a generated TTS source audio message keyed by dialog uuid and read with kotlinx
 * serialization. Missing fields default to empty or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFTtsSourceAudioGeneratedBean")
data class TtsSourceAudioBean(
    @SerialName("dialog_uuid")
    val dialogUuid: String = "",
    @SerialName("tts_audio")
    val ttsAudio: AIIFTtsSourceAudioBean? = null,
) {
    override fun toString(): String {
        return "AIIFTtsSourceAudioGeneratedBean(dialogUuid=$dialogUuid, ttsAudio=$ttsAudio)"
    }
}
