package com.velvoto.crucio.feature.ugc_dialog.character_manager

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel

/** The role of the layout filler cells [fillDivider] adds; no character has it. */
const val DIVIDER_ROLE = -1

/** A filler cell of the grid, not a character. */
val UgcCharacterEditableModel.isDivider: Boolean
    get() = role == DIVIDER_ROLE

/**
 * Role 1 characters stand on the right side of the dialogs (the first type: its limit opens the
 * VIP guide, as the right side's does in CharacterSubmitClickListener); every other role is on
 * the left.
 */
val UgcCharacterEditableModel.isRightPosition: Boolean
    get() = role == 1

/**
 * The grid's list: after the right-side group (kept at the head by the view model) the row is
 * filled with divider cells, so the left-side characters start on a new row.
 */
fun List<UgcCharacterEditableModel>.fillDivider(spanCount: Int): List<UgcCharacterEditableModel> {
    val characters = filter { !it.isDivider }
    val rightCount = characters.count { it.isRightPosition }
    if (spanCount <= 0 || rightCount == 0 || rightCount == characters.size) {
        return characters
    }
    val fillCount = (spanCount - rightCount % spanCount) % spanCount
    val result = ArrayList<UgcCharacterEditableModel>(characters.size + fillCount)
    result.addAll(characters.filter { it.isRightPosition })
    repeat(fillCount) { result.add(UgcCharacterEditableModel(role = DIVIDER_ROLE)) }
    result.addAll(characters.filter { !it.isRightPosition })
    return result
}
