/*
 * Submits a stored draft sketch for a character. messageState is set to true first, and is reset
 * by SketchDraftCollector on success or by catch on failure.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiCharacterUgcViewModel.submitSketchDraft(
    aiCharacterUuid: String,
    draftSketchUuid: String
) {
    messageState.value = true

    // Unlike the other submit functions, this does not go through submitRequest: the repository
    // takes both UUIDs directly.
    repository.submitSketchDraft(aiCharacterUuid, draftSketchUuid)
        .flowOn(Dispatchers.IO)
        .catch {
            messageState.value = false
            postError(it)
        }
        .collect(SketchDraftCollector(this))
}
