/*
 * Deletes one character through the API on the IO dispatcher, sending upstream errors to
 * DeleteAiCharacterErrorHandler and results to DeleteAiCharacterCollector.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.AiCharacterBean

internal class DeleteAiCharacterBlock(
    private val model: AiCharacterUgcViewModel,
    private val aiCharacter: AiCharacterBean
) {
    suspend operator fun invoke() {
        // The collector and the error handler both set messageState back to false, so this flag
        // stays true for the whole request.
        model.messageState.value = true

        AiCharacterApi.deleteAiCharacter(aiCharacter.uuid)
            .flowOn(Dispatchers.IO)
            .catch(DeleteAiCharacterErrorHandler(model))
            .collect(DeleteAiCharacterCollector(model))
    }
}
