/*
 * Fetches up to 20 dialogs before endIndex as ReaderBlock.Dialogue items, using the basis that
 * loadInfo stored.
 */
package com.velvoto.crucio.feature.story3.green_mode

import com.velvoto.crucio.feature.story3.green_mode.GreenModePagingSource as Story3GreenModePagingSource
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import unnamed.ReaderBlock

internal suspend fun Story3GreenModePagingSource.loadPagingBefore(endIndex: Int): List<ReaderBlock.Dialogue> {
    val basis = pagingState ?: error("loadInfo() 必须先完成")
    // Clamped at 0: endIndex 12 gives start 0, and endIndex 50 gives start 30.
    val start = (endIndex - 20).coerceAtLeast(0)
    return Story3ContentRepository.fetchDialogs(storyUuid, basis, start, endIndex)
        .map { ReaderBlock.Dialogue(it) }
}
