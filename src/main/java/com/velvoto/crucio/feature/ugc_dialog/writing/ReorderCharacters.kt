/*
 * Reorders the story's characters to follow the given uuid list and stores the result in the
 * detail state.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.update

suspend fun UgcWritingViewModel.reorderCharacters(newCharacterIdList: List<String>) {
    val currentCharacters = detailState.value?.story?.characters ?: return

    val currentCharacterMap = currentCharacters.associateBy { it.uuid }
    // Unknown uuids are skipped, and any character whose uuid is not listed drops out.
    val newCharacters = newCharacterIdList.mapNotNull { currentCharacterMap[it] }
    detailFlow.update { state ->
        state?.copy(story = state.story.copy(characters = newCharacters))
    }
}
