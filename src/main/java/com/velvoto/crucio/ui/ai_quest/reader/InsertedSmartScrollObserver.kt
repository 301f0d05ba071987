/*
 * Reacts to an item insertion by calling removeSmartScrollObserver on itself, then jumps to the
 * last concat adapter item unless the read callback completed or scrolling is locked.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 智能滚动观察者：当有新数据插入时（只触发一次），自动滚动到底部
 */
private class InsertedSmartScrollObserver(
    private val fragment: ZalreViaReaderFragment,
    private val callback: ZalreViaReaderFragment.AutoReadCallback,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Removal runs before the check, so it happens even when no scroll follows.
        fragment.readerAdapter.removeSmartScrollObserver(this)
        if (!callback.completed && !fragment.scrollLocked) {
            val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
            // Five items target index 4; an empty adapter clamps -1 to 0.
            val targetPosition = max(fragment.readerAdapter.concatAdapter.itemCount - 1, 0)
            layoutManager?.scrollToPositionWithOffset(targetPosition, 0)
        }
    }
}
