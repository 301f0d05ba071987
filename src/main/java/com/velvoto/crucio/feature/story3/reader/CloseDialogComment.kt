/*
 * Removes the dialogue comment placeholder page, found by its fixed id, from the reader's pager.
 */
package com.velvoto.crucio.feature.story3.reader

internal suspend fun Story3ReaderViewModel.closeDialogComment() {
    pager.removePage("dialogue_comment_placeholder")
}
