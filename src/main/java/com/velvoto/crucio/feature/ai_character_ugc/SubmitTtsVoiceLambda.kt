package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Submits the chosen default TTS voice and its rate, then collects the result on the view model.
internal class SubmitTtsVoiceLambda(
    private val viewModel: AiCharacterUgcViewModel,
    private val voiceUuid: String,
    private val voiceRate: Float,
) {
    suspend operator fun invoke() {
        // Set before the request starts, ahead of any result or error handling.
        viewModel.messageState.value = true
        // submitTTSVoice (SubmitTtsVoice.kt) runs the chain: the update request for the character's
        // uuid, then the character detail fetched again on IO; a failure clears the flag and is
        // posted, the detail goes to TtsVoiceCollector.
        viewModel.submitTTSVoice(
            buildJsonObject {
                put("default_tts_voice_uuid", voiceUuid)
                // The rate is sent as a JSON number, not a string.
                put("default_tts_rate", voiceRate)
            }
        )
    }
}
