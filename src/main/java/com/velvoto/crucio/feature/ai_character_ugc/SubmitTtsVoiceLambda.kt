package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.velvoto.crucio.feature.ai_chat.detail.TtsVoiceErrorHandler

// Submits the chosen default TTS voice and its rate, then collects the result on the view model.
internal class SubmitTtsVoiceLambda(
    private val viewModel: AiCharacterUgcViewModel,
    private val voiceUuid: String,
    private val voiceRate: Float,
) {
    suspend operator fun invoke() {
        // Set before the request starts, ahead of any result or error handling.
        viewModel.messageState.value = true
        // flowOn moves only the request and mapper onto IO; catch sits after it so it handles
        // their failures but not errors thrown by the collector, which runs in the caller's
        // context.
        viewModel.submitRequest(
            SubmitTtsVoiceRequest(buildJsonObject {
                put("default_tts_voice_uuid", voiceUuid)
                // The rate is sent as a JSON number, not a string.
                put("default_tts_rate", voiceRate)
            })
        ).flatMapConcat(SubmitTtsVoiceMapper())
            .flowOn(Dispatchers.IO)
            .catch(TtsVoiceErrorHandler(viewModel))
            .collect(SubmitTtsVoiceCollector(viewModel))
    }
}
