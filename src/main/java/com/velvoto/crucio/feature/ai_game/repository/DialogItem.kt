package com.velvoto.crucio.feature.ai_game.repository

import unnamed.UgcCharacterBean
import unnamed.UgcDialogBean
import unnamed.User

/**
 * One game dialog with the character that speaks it and the user the game is played for, as the
 * reader list shows it. readTime is set while the row's read timer runs and cleared once read.
 */
class DialogItem(
    val dialog: UgcDialogBean,
    val character: UgcCharacterBean,
    val user: User,
) {
    var readTime: Long? = null

    fun uuid(): String = dialog.uuid
}
