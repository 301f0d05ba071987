package com.velvoto.crucio.feature.ugc_dialog.character_manager

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import unnamed.CharacterSortComparator
import unnamed.UgcCharacterBean

/**
 * What the character manager reads of the writing screen: the story's characters as editable
 * models ([chatWriters]), the way the compiled CharacterListCollector seeds them: role 0 (the
 * narration) left out, ordered by role.
 */
class UgcWritingConfiguration(val chatWriters: List<UgcCharacterEditableModel>)

fun UgcWritingViewModel.getConfiguration(): UgcWritingConfiguration =
    UgcWritingConfiguration(currentStory?.characters.orEmpty().toEditableModels())

/** The story's characters as editable models, each time the writing detail changes. */
val UgcWritingViewModel.chatWriters: Flow<List<UgcCharacterEditableModel>>
    get() = charactersFlow.filterNotNull().map { it.toEditableModels() }

private fun List<UgcCharacterBean>.toEditableModels(): List<UgcCharacterEditableModel> =
    filter { it.role != 0 }
        .map {
            UgcCharacterEditableModel(
                avatarUuid = it.avatarUuid,
                name = it.name,
                role = it.role,
                characterUuid = it.uuid,
                aiDesc = it.aiDesc
            )
        }
        .sortedWith(CharacterSortComparator())
