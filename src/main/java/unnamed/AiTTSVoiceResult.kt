/*
 * Holds a voice UUID string together with a float rate value.
 */
package unnamed

data class AiTTSVoiceResult(
    val voiceUuid: String,
    val voiceRate: Float,
)
