package com.velvoto.crucio.ui.ai_quest.reader

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.max
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 将列表滚动到底部，让用户看到最新的剧情
 */
internal suspend fun ZalreViaReaderFragment.scrollToLatest() {
    // Clears the selected option first, so the list no longer shows it as picked.
    readerAdapter.refreshSelectOption(null, false)
    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
    layoutManager?.let {
        // Clamped to 0 so an empty list scrolls to position 0 instead of -1.
        it.scrollToPositionWithOffset(max(0, readerAdapter.concatAdapter.itemCount - 1), 0)
    }
}
