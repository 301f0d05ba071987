/*
 * Jumps the reader list to its end on the next insertion, but only when the footer is visible and
 * smart scroll is not paused.
 */
package com.velvoto.crucio.feature.ai_game.reader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

// One-shot observer: unregisters itself and scrolls to the last item after the next insertion.
class InsertedSmartScrollObserver(
    private val fragment: AiGameReaderFragment,
    private val callback: AiGameReaderFragment.AutoReadCallback
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        fragment.adapterManager.unregisterObserver(this)
        if (fragment.isFooterVisible() && !fragment.smartScrollPaused) {
            // Prefers the callback's scroller, else the RecyclerView's manager if it is a
            // LinearLayoutManager; with neither, nothing scrolls.
            val layoutManager = callback.autoScroller ?: fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
            val adapter = fragment.adapterManager.concatAdapter.value
            // Empty adapter: max(-1, 0) gives 0.
            val targetPosition = max(adapter.itemCount - 1, 0)
            layoutManager?.scrollToPositionWithOffset(targetPosition, 0)
        }
    }
}
