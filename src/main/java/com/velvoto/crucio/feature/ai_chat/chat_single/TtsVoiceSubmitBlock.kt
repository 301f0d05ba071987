/*
 * Saves a TTS voice and rate as the AI character's defaults, then reloads the character into the
 * view model's state. Both calls run one after the other on IO. If either fails, the pending
 * request is cleared, the error is shown and the state is left unchanged.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class TtsVoiceSubmitBlock(
    private val model: AiChatSingleDetailViewModel,
    private val ttsUuid: String,
    private val ttsRate: Float
) {
    suspend operator fun invoke() {
        flow {
            val json = buildJsonObject {
                put("default_tts_voice_uuid", ttsUuid)
                put("default_tts_rate", ttsRate)
            }

            // The update's result is dropped. single() waits for it and throws unless exactly one
            // value arrives.
            AiCharacterApi.updateAiCharacter(model.repository.bundleUuid, json).single()

            AiChatCommonApi.fetchAiCharacter(model.repository.bundleUuid).single().let { emit(it) }
        }.flowOn(Dispatchers.IO)
            .catch {
                model.pendingRequest = null
                model.showError(it)
            }
            .collect { model.state.update { state -> state?.copy(characterModel = it) } }
    }
}
