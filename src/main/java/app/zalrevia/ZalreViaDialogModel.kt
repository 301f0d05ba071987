/*
 * Pairs a dialog with its character. Equality and hashing use only dialogKey, built from the
 * dialog's uuid, type and selected option uuid. Choosing another option gives an unequal model,
 * while answerTime and the character never affect equality.
 */
package app.zalrevia

import unnamed.ChatDialogBean as ZalreViaDialog
import unnamed.CharacterBean as Character

class ZalreViaDialogModel(val dialog: ZalreViaDialog, val character: Character) {
    val characterId = character.uuid
    val dialogKey = "d_${dialog.uuid}_t_${dialog.type}op_s${dialog.selectedOptionUuid}"
    var answerTime: Long? = null

    override fun equals(other: Any?): Boolean {
        return if (other is ZalreViaDialogModel) {
            other.dialogKey == dialogKey
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return dialogKey.hashCode()
    }

    override fun toString(): String {
        return "ZalreViaDialogModel(dialog=$dialog, character=$character)"
    }
}
