/*
 * Updates a character's TTS voice and then fetches the character again. TtsVoiceCollector receives
 * the fetched character rather than the update response.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject

internal suspend fun AiCharacterUgcViewModel.submitTTSVoice(
    requestParams: JsonObject
) {
    messageState.value = true

    submitRequest {
        AiCharacterApi.updateAiCharacter(it, requestParams)
    }
        .flatMapConcat {
            AiCharacterApi.getAiCharacter(it.characterUuid)
        }
        .flowOn(Dispatchers.IO)
        .catch {
            messageState.value = false
            postError(it)
        }
        .collect(TtsVoiceCollector(this))
}
