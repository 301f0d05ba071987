/*
 * Keeps a separate section header view, laid over a RecyclerView, in step with the list on every
 * draw pass, without drawing anything itself. onDraw finds the first visible adapter position and
 * walks back from it to the nearest sticky position. It then shows that section's title, tells the
 * listener, and can push the header up as the next sticky item scrolls under it. The adapter must
 * implement StickyHeaderHelper; bindAdapter caches it as both the adapter and the helper.
 * setSection must be called first, or onDraw returns without touching anything.
 */
package com.velvoto.crucio.view.widget.sticky

import android.graphics.Canvas
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlin.math.min

class StickyItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Holds the same object as stickyHelper; bindAdapter replaces both only when the
     * RecyclerView's adapter changes.
     */
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var sectionView: TextView? = null
    private var sectionLayout: View? = null
    private var allowTranslation = true
    private var stickyHelper: StickyHeaderHelper? = null
    private var stickyChangeListener: OnStickyChangeListener? = null

    /**
     * sectionLayout is the view that is shown, hidden and moved, and it falls back to the TextView
     * itself; a null allowTranslation counts as true.
     */
    fun setSection(sectionView: TextView, sectionLayout: View? = null, allowTranslation: Boolean? = true) {
        this.sectionView = sectionView
        this.sectionLayout = sectionLayout ?: sectionView
        this.allowTranslation = allowTranslation ?: true
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val layoutManager = parent.layoutManager ?: return
        val sectionView = sectionView ?: return
        val sectionLayout = sectionLayout ?: return

        // Throws if the RecyclerView has no adapter, or if its adapter does not implement
        // StickyHeaderHelper.
        bindAdapter(parent)

        val adapter = adapter
        val stickyHelper = stickyHelper

        if (stickyHelper == null || adapter == null) {
            sectionLayout.visibility = View.INVISIBLE
            return
        }

        // An empty list gives -1, and findStickyPosition(-1) then finds nothing, so the header is
        // hidden.
        val firstVisiblePosition = findFirstVisiblePosition(layoutManager)
        val stickyPosition = findStickyPosition(stickyHelper, firstVisiblePosition)

        // 粘性创建逻辑：如果当前第一个展示项，在粘性项之后，或者就是粘性项，则分组第一项为粘性项.
        val stickyVisible = firstVisiblePosition >= stickyPosition && stickyPosition != -1

        if (stickyVisible) {
            sectionView.text = stickyHelper.getSectionTitle(stickyPosition)
            // Called on every draw pass while the header is visible, not only when the section
            // changes.
            stickyChangeListener?.onStickyChanged(stickyPosition, adapter)
            if (allowTranslation) {
                val sectionHeight = sectionLayout.height
                // Looks for the child just below the header's bottom edge, at the horizontal
                // centre; with no child there it returns and keeps the previous translation and
                // visibility.
                val view = parent.findChildViewUnder(c.width / 2f, sectionHeight + 0.01f) ?: return
                var sectionTranslateY = 0f
                // Example: header height 100 and next sticky item top at 60 give translationY -40,
                // so the header's bottom meets that item; at top 0 or less the translation stays 0
                // and the new section's header shows in full.
                if (isStickyView(stickyHelper, parent, view) && view.top > 0) {
                    sectionTranslateY = (view.top - sectionHeight).toFloat()
                }
                // Setting 0 when not pushed moves the header back once the next sticky item has
                // passed.
                sectionLayout.translationY = sectionTranslateY
            }
            sectionLayout.visibility = View.VISIBLE
        } else {
            sectionLayout.visibility = View.INVISIBLE
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindAdapter(parent: RecyclerView) {
        val adapter = requireNotNull(parent.adapter)
        if (adapter is StickyHeaderHelper) {
            if (this.adapter != adapter) {
                this.adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                stickyHelper = adapter
            }
        } else {
            throw IllegalArgumentException("adapter must implementation IStickyHeaderHelper")
        }
    }

    private fun findFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        var firstVisiblePosition = 0

        when (layoutManager) {
            is GridLayoutManager -> {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // Each span reports its own first visible position, and the smallest is used; for
                // example, spans [4, 2, 6] give 2.
                val positions = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(positions)
                // Layout managers other than the three handled here leave the result at 0.
                firstVisiblePosition = Int.MAX_VALUE
                for (item in 0 until layoutManager.spanCount) {
                    firstVisiblePosition = min(positions[item], firstVisiblePosition)
                }
            }
            is LinearLayoutManager -> {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            }
        }

        return firstVisiblePosition
    }

    /**
     * Walks back from formPosition, including it, so the cost grows with the distance to the
     * previous sticky item; returns -1 when there is none.
     */
    private fun findStickyPosition(stickyHelper: StickyHeaderHelper, formPosition: Int): Int {
        for (i in formPosition downTo 0) {
            if (stickyHelper.isStickyPosition(i)) {
                return i
            }
        }

        return -1
    }

    private fun isStickyView(
        stickyHelper: StickyHeaderHelper,
        parent: RecyclerView,
        view: View?
    ): Boolean {
        if (view == null) {
            return false
        }

        // Views that are not bound to an adapter position count as not sticky.
        val position = parent.getChildAdapterPosition(view)
        return if (position == RecyclerView.NO_POSITION) {
            false
        } else stickyHelper.isStickyPosition(position)

    }

    fun setOnStickyChangeListener(onStickyChangeListener: OnStickyChangeListener) {
        stickyChangeListener = onStickyChangeListener
    }

    /**
     * isStickyPosition may be asked about any position from 0 up to the first visible one on each
     * draw pass.
     */
    interface StickyHeaderHelper {
        fun isStickyPosition(position: Int): Boolean
        fun getSectionTitle(sectionPosition: Int): String
    }

    interface OnStickyChangeListener {
        fun onStickyChanged(position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }
}
