/*
 * Snaps a carousel so that an item sits at the center after the user lets go. The listener records
 * when a drag or settle happens. When the list next goes idle, it asks CarouselLayoutManager how
 * far off-center the nearest item is and smooth-scrolls by that distance along the manager's
 * orientation.
 */
package com.velvoto.crucio.ui.homeguide.welcome_c.adapter

import androidx.recyclerview.widget.RecyclerView

class CenterScrollListener : RecyclerView.OnScrollListener() {
    /**
     * False while a drag or settle is pending a snap, and true once it has been handled or the
     * layout manager is not a carousel.
     */
    private var canSnap = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is CarouselLayoutManager) {
            canSnap = true
            return
        }
        // The idle check runs before the drag/settle check, so a snap fires only on the idle state
        // that follows movement.
        if (!canSnap && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Distance needed to bring the nearest item back to the center
            val offset = layoutManager.getOffsetCenterView()
            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0)
            } else {
                recyclerView.smoothScrollBy(0, offset)
            }
            canSnap = true
        }
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            canSnap = false
        }
    }
}
