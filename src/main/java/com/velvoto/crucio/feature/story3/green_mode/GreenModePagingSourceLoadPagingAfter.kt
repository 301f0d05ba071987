/*
 * Fetches the dialogs from startIndex to startIndex + 20 using the stored basis and wraps each as
 * a ReaderBlock.Dialogue; throws if loadInfo has not set pagingState.
 */
package com.velvoto.crucio.feature.story3.green_mode

import com.velvoto.crucio.feature.story3.green_mode.GreenModePagingSource as Story3GreenModePagingSource
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import unnamed.ReaderBlock

internal suspend fun Story3GreenModePagingSource.loadPagingAfter(startIndex: Int): List<ReaderBlock.Dialogue> {
    val basis = pagingState ?: error("loadInfo() 必须先完成")
    return Story3ContentRepository.fetchDialogs(storyUuid, basis, startIndex, startIndex + 20)
        .map { ReaderBlock.Dialogue(it) }
}
