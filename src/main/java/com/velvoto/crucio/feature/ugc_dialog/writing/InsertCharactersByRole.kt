/*
 * Adds characters to the story's cast by role: role-1 characters go into the block of existing
 * role-1 characters, and roles above 1 go at the end. The detail state then gets the merged list.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.update
import unnamed.UgcCharacterBean

suspend fun UgcWritingViewModel.insertCharactersByRole(characterList: List<UgcCharacterBean>) {
    val currentCharacters = detailState.value?.story?.characters ?: return

    val newCharacters = currentCharacters.toMutableList()
    val insertedRoleList = characterList.filter { it.role == 1 }
    val insertedRoleList2 = characterList.filter { it.role > 1 }

    // 插入主角，在主角区域插入
    if (insertedRoleList.isNotEmpty()) {
        // With no role-1 character, indexOfLast gives -1, so new ones go in at index 0. With roles
        // [1,1,2], they go in at index 2.
        val lastMainRole = newCharacters.indexOfLast { it.role == 1 }
        newCharacters.addAll(lastMainRole + 1, insertedRoleList)
    }
    // 插入其他角色，在后面插入
    if (insertedRoleList2.isNotEmpty()) {
        newCharacters.addAll(insertedRoleList2)
    }

    detailFlow.update { state ->
        state?.copy(story = state.story.copy(characters = newCharacters))
    }
}
