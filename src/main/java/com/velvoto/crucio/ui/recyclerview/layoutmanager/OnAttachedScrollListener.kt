/*
 * Snaps the stack to a whole page when a drag comes to rest. smoothScrolling marks a snap or
 * programmatic scroll in flight: dragging clears it, and the first idle sets it and starts the
 * snap. The idle after that snap clears it instead of snapping again.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import androidx.recyclerview.widget.RecyclerView

class OnAttachedScrollListener(
    private val layoutManager: HomeVideoStackLayoutManager,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> layoutManager.smoothScrolling = false
            RecyclerView.SCROLL_STATE_IDLE -> if (!layoutManager.smoothScrolling) {
                layoutManager.smoothScrolling = true
                recyclerView.smoothScrollBy(layoutManager.width * layoutManager.snapIndex(layoutManager.getCurrentPage()) - layoutManager.scrollOffset, 0)
            } else {
                layoutManager.smoothScrolling = false
            }
        }
    }
}
