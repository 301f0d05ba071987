package unnamed

/** The TTS voice list response under the spelling its collectors use. */
typealias AiTtsVoiceResponse = AiTTSVoiceResponse
