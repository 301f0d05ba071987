package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list layout whose scrolling can be switched off, and which can smooth-scroll an item to
 * a given offset from the top.
 */
class ScrollLinearLayoutManager(context: Context) : LinearLayoutManagerFixed(context, RecyclerView.VERTICAL, false) {
    private var scrollEnabled = true

    /** While disabled, the list neither scrolls vertically nor starts a drag. */
    fun setScrollEnabled(enable: Boolean) {
        scrollEnabled = enable
    }

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    /** Smoothly scrolls until the item at [position] starts [offset] pixels below the list's top. */
    fun smoothScrollToPositionWithOffset(position: Int, offset: Int) {
        val recyclerView = recyclerView ?: return
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }
}
