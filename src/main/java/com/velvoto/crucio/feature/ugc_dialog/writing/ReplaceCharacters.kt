/*
 * Replaces current characters with the new ones of the same uuid, keeping the current order and
 * length. Uuids not already in the story are ignored.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.update
import unnamed.UgcCharacterBean

suspend fun UgcWritingViewModel.replaceCharacters(newCharacterList: List<UgcCharacterBean>) {
    val currentCharacters = detailState.value?.story?.characters ?: return

    // If a uuid repeats, associateBy keeps the last one.
    val newCharacterMap = newCharacterList.associateBy { it.uuid }
    val replacedCharacters = currentCharacters.map { newCharacterMap[it.uuid] ?: it }
    detailFlow.update { state ->
        state?.copy(story = state.story.copy(characters = replacedCharacters))
    }
}
