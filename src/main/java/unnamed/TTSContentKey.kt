/*
 * Value key: two keys are equal only when all five fields match, including the nullable voice
 * settings.
 */
package unnamed

data class TTSContentKey(
    val aiCharacterUuid: String,
    val chatUniqueId: String,
    val text: String,
    val voiceId: String?,
    val voiceRate: Float?
)
