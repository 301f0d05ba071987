/*
 * A serializable per-character voice setting: a required character UUID, an optional voice UUID,
 * and a rate that defaults to 1.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatSettingMemberTtsVoiceBean")
data class AiChatSettingMemberTtsVoice(
    @SerialName("ai_character_uuid")
    val aiCharacterUuid: String,

    @SerialName("tts_voice_uuid")
    val ttsVoiceUuid: String? = null,

    @SerialName("tts_rate")
    val ttsRate: Float = 1F
) {
    /**
     * Prints the bean-style name that matches the serial name, not the Kotlin class name.
     */
    override fun toString(): String =
        "AiChatSettingMemberTtsVoiceBean(aiCharacterUuid=$aiCharacterUuid, ttsVoiceUuid=$ttsVoiceUuid, ttsRate=$ttsRate)"
}
