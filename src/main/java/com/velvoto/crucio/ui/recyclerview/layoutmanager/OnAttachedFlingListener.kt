/*
 * Turns a fling into a snap: it records the fling direction on the layout manager, then smooth
 * scrolls to the page snapIndex picks. Returning true consumes the fling, so RecyclerView runs no
 * fling of its own.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import androidx.recyclerview.widget.RecyclerView

class OnAttachedFlingListener(
    private val layoutManager: HomeVideoStackLayoutManager,
    private val recyclerView: RecyclerView
) : RecyclerView.OnFlingListener() {

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        layoutManager.flingDirection = when {
            velocityX > 0 -> 2
            velocityX < 0 -> 1
            else -> 0
        }
        recyclerView.smoothScrollBy(layoutManager.width * layoutManager.snapIndex(layoutManager.getCurrentPage()) - layoutManager.scrollOffset, 0)
        return true
    }
}
