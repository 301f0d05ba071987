/*
 * Holds a key string paired with a TTS UUID string, compared by value.
 */
package unnamed

data class AiTTSKeyEntity(
    val key: String,
    val ttsUuid: String
)
