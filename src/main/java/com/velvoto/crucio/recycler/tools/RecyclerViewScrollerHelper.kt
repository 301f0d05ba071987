/*
 * Scrolls a RecyclerView with a LinearLayoutManager so the item at a position ends with its bottom
 * edge on the view's bottom edge. A visible target is aligned at once; otherwise it jumps to the
 * position first, and a one-shot scroll listener aligns the item on the next scroll callback.
 */
package com.velvoto.crucio.recycler.tools

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionAligned(position: Int) {
    if (layoutManager !is LinearLayoutManager) {
        throw IllegalStateException("layoutManager 需要为 LinearLayoutManager")
    }
    val totalCount = layoutManager!!.itemCount
    val targetPosition = position
    if (targetPosition < 0 || targetPosition >= totalCount) {
        return
    }
    stopScroll()
    val linearLayoutManager = (layoutManager as LinearLayoutManager)

    val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
    val visibleOffset = targetPosition - firstPosition

    // The child index is taken as position minus the first visible position. Example: height 1000
    // and child bottom 800 give offset 200, and scrollBy(0, -200) moves the content down so that
    // bottom lands at 1000.
    if (firstPosition <= targetPosition && targetPosition <= lastPosition && visibleOffset < childCount) {
        getChildAt(visibleOffset)?.let {
            val offset = height - it.bottom
            scrollBy(0, -offset)
        }
    } else {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(internalRecyclerView: RecyclerView, dx: Int, dy: Int) {
                // Removed on its first callback, so alignment is tried at most once, and only if
                // scrolling has stopped by then.
                removeOnScrollListener(this)
                if (internalRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && internalRecyclerView.layoutManager is LinearLayoutManager) {
                    val newTargetPosition = targetPosition - linearLayoutManager.findFirstVisibleItemPosition()
                    if (newTargetPosition in 0..<childCount) {
                        getChildAt(newTargetPosition)?.let {
                            val offset = height - it.bottom
                            internalRecyclerView.scrollBy(0, -offset)
                        }
                    }
                }
            }
        })
        // The listener is registered before the jump so it is in place for any scroll callback the
        // jump produces.
        scrollToPosition(targetPosition)
    }
}
