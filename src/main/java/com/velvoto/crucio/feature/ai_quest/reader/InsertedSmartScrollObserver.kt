/*
 * Scrolls the reader list to its last item after the next insertion, but not once auto-read has
 * completed or while scrolling is locked.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class InsertedSmartScrollObserver(
    private val fragment: ZalreViaReaderFragment,
    private val callback: ZalreViaReaderFragment.AutoReadCallback
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Unregisters first, so this observer reacts to only one insertion, even when the checks
        // below skip the scroll.
        fragment.readerAdapter.removeSmartScrollObserver(this)

        if (!callback.completed && !fragment.scrollLocked) {
            val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
            val concatItemCount = fragment.readerAdapter.concatAdapter.itemCount
            // This is the last position across the whole concatenated list, so 5 items gives 4,
            // and an empty list is clamped to 0 instead of -1.
            val position = max(concatItemCount - 1, 0)
            layoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }
}
