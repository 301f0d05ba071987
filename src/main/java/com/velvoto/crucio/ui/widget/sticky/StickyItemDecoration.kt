/*
 * Keeps an external header view in step with a RecyclerView on each draw pass. It finds the
 * nearest item, at or above the first visible position, that the adapter marks as enabled, writes
 * that item's title into the header and notifies the listener. It then shifts the header up so the
 * next enabled item pushes it away. The adapter must implement ListItemProvider, and setHeader
 * must be called before onDraw can update anything.
 */
package com.velvoto.crucio.ui.widget.sticky

import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.min
import unnamed.AdapterUpdateListener
import unnamed.ErrorLogger
import unnamed.ListItemProvider

class StickyItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Adapter seen on the previous pass, compared by reference so headerHelper is reassigned only
     * when the RecyclerView's adapter changes.
     */
    private var lastAdapter: RecyclerView.Adapter<*>? = null
    private var headerHelper: ListItemProvider? = null

    private var headerView: TextView? = null
    private var headerContainer: View? = null
    /**
     * While true, onDraw offsets the header so an enabled item arriving underneath pushes it up.
     */
    private var translateEnabled = true

    var stickyListener: AdapterUpdateListener? = null

    /**
     * Without a container, visibility and translation are applied to the text view itself.
     */
    fun setHeader(headerView: TextView, headerContainer: View? = null) {
        this.headerView = headerView
        this.headerContainer = headerContainer ?: headerView
        this.translateEnabled = true
    }

    override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, recyclerView, state)

        val layoutManager = recyclerView.layoutManager ?: return
        val headerView = headerView ?: return
        val headerContainer = headerContainer ?: return
        val adapter = recyclerView.adapter ?: run {
            ErrorLogger.throwIllegalArgument("Required value was null.")
            return
        }

        if (adapter is ListItemProvider) {
            if (lastAdapter != adapter) {
                lastAdapter = adapter
                headerHelper = adapter
            }

            val lastAdapter = lastAdapter
            val headerHelper = headerHelper
            if (headerHelper == null || lastAdapter == null) {
                headerContainer.visibility = View.INVISIBLE
                return
            }

            val firstVisibleItemPosition = when (layoutManager) {
                is GridLayoutManager -> {
                    layoutManager.findFirstVisibleItemPosition()
                }

                is LinearLayoutManager -> {
                    layoutManager.findFirstVisibleItemPosition()
                }

                is StaggeredGridLayoutManager -> {
                    // The staggered manager fills one first-visible position per span, and the
                    // fold keeps the smallest; for example, [4, 2, 7] gives 2.
                    val lastPositions = IntArray(layoutManager.spanCount)
                    layoutManager.findFirstVisibleItemPositions(lastPositions)
                    lastPositions.fold(Int.MAX_VALUE) { acc, i ->
                        min(i, acc)
                    }
                }

                else -> 0
            }

            // Walks back from the first visible position to 0; for example, first visible 7 with
            // enabled items 0 and 5 gives 5. NO_POSITION (-1) makes the range empty and yields -1.
            val stickyItemPosition = (firstVisibleItemPosition downTo 0).find { headerHelper.isItemEnabled(it) } ?: -1
            // The header is hidden when no enabled item lies at or before the visible range.
            if (firstVisibleItemPosition < stickyItemPosition || stickyItemPosition == -1) {
                headerContainer.visibility = View.INVISIBLE
                return
            }

            headerView.text = headerHelper.getItemTitle(stickyItemPosition)

            // Fires on every draw pass that reaches this point, not only when the sticky position
            // changes.
            stickyListener?.onAdapterUpdate(stickyItemPosition, lastAdapter)

            if (translateEnabled) {
                val headerHeight = headerContainer.height
                val canvasWidth = canvas.width
                // Probes just below the header's bottom edge at the horizontal centre; with no
                // child there, this pass returns and leaves translation and visibility as they
                // were.
                val childView = recyclerView.findChildViewUnder(canvasWidth / 2f, headerHeight + 0.01f) ?: return
                val childPosition = recyclerView.getChildAdapterPosition(childView)
                val isStickyView = if (childPosition == RecyclerView.NO_POSITION) false else headerHelper.isItemEnabled(childPosition)
                // For example, a header height of 100 and an enabled child with top 60 give -40,
                // so the header slides up by the overlap; any other child resets it to 0.
                headerContainer.translationY = if (isStickyView && childView.top > 0) (childView.top - headerHeight).toFloat() else 0f
            }

            headerContainer.visibility = View.VISIBLE
        } else {
            ErrorLogger.throwIllegalArgument("adapter must implementation IStickyHeaderHelper")
        }
    }
}
