package com.velvoto.crucio.feature.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite
import unnamed.UgcCharacterBean as UgcCharacter

internal fun characterPositions(characters: List<UgcCharacter>, dialogs: List<DialogComposite>): Set<Int> {
    val characterMap = characters.associateBy { character ->
        character.uuid
    }
    // Swap in the updated character on each matching dialog and collect those positions
    return dialogs.withIndex().mapNotNull {
        // Dialogs with no matching character are left untouched and excluded from the result.
        val character = characterMap[it.value.character.uuid]
        if (character == null) {
            null
        } else {
            // Mutates the dialog in place, so callers see the new character without a list copy.
            it.value.character = character
            it.index
        }
    }.toSet()
}
