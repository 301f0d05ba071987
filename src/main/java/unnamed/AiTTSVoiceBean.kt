/*
 * Serializable description of a text-to-speech voice that maps snake_case keys onto properties;
 * every field has a default, so missing keys decode to empty strings or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_tts.AiTTSVoiceBean")
data class AiTTSVoiceBean(
    @SerialName("age_type_name") val ageTypeName: String = "",
    val desc: String? = null,
    @SerialName("gender_name") val genderName: String = "",
    val name: String = "",
    @SerialName("style_name") val styleName: String = "",
    val uuid: String = "",
    @SerialName("preview_audio_uuid") val previewAudioUuid: String = ""
)
