/*
 * Fetches the story basis, lets the repository apply auto-unlock to it (reporting messages through
 * onLoadInfoStart), derives the inline ad state, reports the basis, then waits for loadInfoExtras.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.coroutineScope
import unnamed.InlineDialogAdState

internal suspend fun Story3PagingSource.loadInfoBody() {
    repository.fetchBasis(storyId, anchorId).also { storyBasis = it }

    storyBasis = repository.checkBasisAutoUnlock(
        storyBasis,
        anchorId,
    ) { message ->
        onLoadInfoStart(message)
    }

    // Inline dialog ads only apply when the configured slot has a positive interval
    dialogAdState = storyBasis.multipleLuckyBoards["story_dialog_inline"]?.rules
        ?.takeIf { it.dialogCountPerTime > 0 }
        ?.let { InlineDialogAdState(it, storyBasis.story.dialogCount) }
    onStoryBasisLoaded(storyBasis)
    // coroutineScope returns only after every child started by loadInfoExtras finishes, and a
    // failing child cancels its siblings.
    coroutineScope {
        loadInfoExtras(this)
    }
}
