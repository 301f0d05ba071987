/*
 * Holds an optional voice uuid and speech rate, both defaulting to null.
 */
package unnamed

data class AiTTSVoiceRequest(
    //音色uuid
    val voiceUuid: String? = null,
    //音色语速
    val voiceRate: Float? = null
)
