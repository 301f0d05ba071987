/*
 * Adapter observer that, on the first insertion, unregisters itself and may jump the list to its
 * last item.
 */
package com.velvoto.crucio.ui.ai_game.reader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// One-shot observer: detaches itself on the first insertion, then scrolls to the last item.
internal class SmartScrollObserver(
    private val fragment: AiGameReaderFragment,
    private val callback: AiGameReaderFragment.AutoReadCallback
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Removed before the check, so the observer detaches even when no scroll follows.
        fragment.adapterOf().removeObserver(this)

        // The scroll is skipped while the footer is hidden or while the user is touch-moving the
        // list.
        if (callback.isFooterVisible() && !fragment.isTouchMovingOf()) {
            val manager = fragment.bindingOf().recyclerView.layoutManager as? LinearLayoutManager
            // maxOf clamps to 0, so an adapter count of 0 targets position 0 instead of -1.
            val targetPosition = maxOf(fragment.adapterOf().count() - 1, 0)
            manager?.scrollToPositionWithOffset(targetPosition, 0)
        }
    }
}
