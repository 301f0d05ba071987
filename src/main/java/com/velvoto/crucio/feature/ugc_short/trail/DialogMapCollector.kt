/*
 * Turns a story response into the dialog list for trial reading. It picks the story whose uuid
 * matches the repository's, pairs each dialog with its character, records the story on the
 * repository, then emits the list downstream.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean
import unnamed.DialogBean
import unnamed.DialogComposite
import unnamed.UgcStoryResponse

class DialogMapCollector(
    val collector: FlowCollector<List<DialogComposite>>,
    val repository: SugcTrialReadingRepository
) : FlowCollector<UgcStoryResponse> {

    override suspend fun emit(value: UgcStoryResponse) {
        // Throws IllegalArgumentException when no story matches, which ends the flow with that
        // error.
        val story = requireNotNull(value.ugcStories.firstOrNull { it.uuid == repository.uuid })
        // If two characters share a uuid, the last one wins.
        val characterMap = story.characters.associateBy { it.uuid }
        val result = mutableListOf<DialogComposite>()
        // index is the position in the full dialog list, counted before any skip, so dialogs 0, 1,
        // 2 with 1 skipped yield indices 0 and 2.
        story.dialogs.forEachIndexed { index, dialog ->
            val dialogBean = DialogBean(
                characterUuid = dialog.characterUuid,
                index = index,
                text = dialog.text,
                type = dialog.type,
                image = dialog.image,
                audio = dialog.audio,
                uuid = "UGC_DIALOG_" + dialog.uuid
            )

            // Dialogs whose character is not part of the story are skipped
            characterMap[dialog.characterUuid]?.let { character ->
                val characterBean = CharacterBean(
                    role = character.role,
                    avatarUuid = character.avatarUuid,
                    name = character.name,
                    uuid = character.uuid
                )
                DialogComposite.fromDialog(dialogBean, characterBean, "")
            }?.let(result::add)
        }
        // Set before emitting, so a collector reading currentGroup sees this story.
        repository.currentGroup = story
        collector.emit(result)
    }
}
