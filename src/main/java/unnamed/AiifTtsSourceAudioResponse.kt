package unnamed

/** The AI-IF TTS source audio "data" under the spelling its collector uses. */
typealias AiifTtsSourceAudioResponse = AIIFTtsSourceAudioResponse
