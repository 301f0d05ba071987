/*
 * When a RecyclerView scroll comes to rest, forces its item decorations to be recomputed, but only
 * when it uses a StaggeredGridLayoutManager; any other non-null layout manager is reported through
 * Logger2 instead.
 */
package com.velvoto.crucio.ui.recyclerview.scroller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import unnamed.Logger2

class StaggeredDecorationFixedScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            if (layoutManager is StaggeredGridLayoutManager) {
                // Marks every item's decoration insets dirty and requests a layout, so offsets are
                // computed again for the items' settled positions.
                recyclerView.invalidateItemDecorations()
            } else {
                Logger2.error("layoutManager 只支持 StaggeredGridLayoutManager 类型")
            }
        }
    }
}
