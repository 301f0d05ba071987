/*
 * Adds a comment placeholder page right after the given dialogue, then stores that dialogue's uuid
 * in dialogCommentState.
 */
package com.velvoto.crucio.feature.story3.reader

import unnamed.ReaderBlock

internal suspend fun Story3ReaderViewModel.insertDialogComment(
    dialoguePosition: Int,
    dialogUuid: String
) {
    val pager = this.pager
    pager.insertPage(ReaderBlock.DialogueCommentPlaceholder, dialoguePosition + 1)

    dialogCommentState.value = dialogUuid
}
