/*
 * Chooses the text-to-speech voice uuid and rate for a chat character. A per-chat member setting
 * for that character takes precedence over the character's own default, and null is returned when
 * neither has a non-empty voice uuid.
 */
package unnamed

data class AiChatTTSVoice(
    val ttsVoiceUuid: String,
    val ttsRate: Float = 1f,
) {
    companion object {
        fun pickVoice(character: AiCharacterBean, ttsVoices: List<AiChatSettingMemberTtsVoice>): AiChatTTSVoice? {
            val defaultTTSVoiceUuid = character.defaultTTSVoiceUuid
            // Only the first matching setting counts; if its voice uuid is empty, the default is
            // used rather than a later match.
            val ttsVoice = ttsVoices.firstOrNull { it.aiCharacterUuid == character.uuid }
            val customTTSVoiceUuid = ttsVoice?.ttsVoiceUuid

            return if (!customTTSVoiceUuid.isNullOrEmpty()) {
                AiChatTTSVoice(
                    ttsVoiceUuid = customTTSVoiceUuid,
                    ttsRate = ttsVoice.ttsRate
                )
            } else if (!defaultTTSVoiceUuid.isNullOrEmpty()) {
                AiChatTTSVoice(
                    ttsVoiceUuid = defaultTTSVoiceUuid,
                    ttsRate = character.defaultTTSRate
                )
            } else {
                null
            }
        }
    }
}

/** The same voice under the spelling its callers use. */
typealias AiChatTtsVoice = AiChatTTSVoice
