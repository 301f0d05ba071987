package com.velvoto.crucio.feature.story3.green_mode

import com.velvoto.crucio.feature.story3.green_mode.GreenModePagingSource as Story3GreenModePagingSource
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import unnamed.ReaderBlock

internal suspend fun Story3GreenModePagingSource.loadPagingInitial(anchor: PagingKey): List<ReaderBlock.Dialogue> {
    val basis = pagingState ?: error("loadInfo() 必须先完成")
    // The Latest anchor starts at the saved read index (loadInfo clears it, so green mode starts at
    // 0); every other anchor takes the first 20 dialogs.
    val messages = if (anchor == PagingKey.Latest) {
        Story3ContentRepository.fetchDialogs(storyUuid, basis, (basis.xstory.readIndex ?: -1).coerceAtLeast(0), 20)
    } else {
        Story3ContentRepository.fetchFirstDialogs(storyUuid, basis, 20)
    }
    return messages.map { ReaderBlock.Dialogue(it) }
}
