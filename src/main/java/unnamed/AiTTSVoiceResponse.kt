/*
 * Serializable response pairing audio and TTS voice lists with paging data.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_tts.AiTTSVoiceResponse")
data class AiTTSVoiceResponse(
	@SerialName("audios")
	val audios: List<AudioBean> = listOf(),
	@SerialName("tts_voices")
	val voices: List<AiTTSVoiceBean> = listOf(),
	@SerialName("tts_voice_uuids")
	val page: PageBean = PageBean(),
)
