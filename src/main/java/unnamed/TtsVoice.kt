package unnamed

/** The "tts_voices" entry bean under the name its readers use. */
typealias TtsVoice = AiTTSVoiceBean
