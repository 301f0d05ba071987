/*
 * Resets reading: stops auto-read, clears the tap cursor and chapter-end flag, then refreshes the
 * pager under the Reread key.
 */
package com.velvoto.crucio.feature.story3.reader

import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import kotlinx.coroutines.flow.update
import unnamed.Story3ReadingState

internal fun Story3ReaderViewModel.reread() {
    readingSession.stopAutoRead()
    readingSession.mutableState.update {
        Story3ReadingState(
            control = it.control.copy(tapReadCursor = -1),
            readProgress = it.readProgress.copy(chapterEnd = false)
        )
    }

    // Both keys are set before refresh so the reload sees Reread.
    pagingKey = PagingKey.Reread
    pager.currentPageData = PagingKey.Reread
    pager.refresh()
}
