/*
 * Jumps the list to its last item so that item's top sits at the top edge.
 */
package com.velvoto.crucio.ui.ai_game.reader

import androidx.recyclerview.widget.LinearLayoutManager

suspend fun AiGameReaderFragment.scrollToLatest() {
    val manager = bindingOf().recyclerView.layoutManager as? LinearLayoutManager
    // For an empty adapter the count is 0, so maxOf turns -1 into 0.
    val latestIndex = maxOf(adapterOf().count() - 1, 0)
    manager?.scrollToPositionWithOffset(latestIndex, 0)
}
