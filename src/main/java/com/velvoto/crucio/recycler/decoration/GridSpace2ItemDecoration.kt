/*
 * Computes spacing for a GridLayoutManager list and is built only through its Builder. For a
 * vertical grid it uses the SpanSizeLookup to find each item's column and span group. Rows are
 * separated by verticalSpacing, and the first row gets top spacing only when head spacing is
 * enabled. Columns share horizontalSpacing so the gaps between them come out equal. A horizontal
 * grid gets half spacing on left and right, with a bottom gap on every item.
 */
package com.velvoto.crucio.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpace2ItemDecoration private constructor() : RecyclerView.ItemDecoration() {
    private var includeHeadSpacing = false
    private var includeTailSpacing = false
    private var horizontalSpacing = 10
    private var verticalSpacing = 10
    private var includeLeftAndRightSpace: Boolean = false

    /**
     * Group 0 is the first row of a vertical grid, or the first column of a horizontal one.
     */
    private fun isFirstSpanGroup(pos: Int, lookup: GridLayoutManager.SpanSizeLookup, spanCount: Int): Boolean {
        return lookup.getSpanGroupIndex(pos, spanCount) == 0
    }

    private fun isLastSpanGroup(pos: Int, count: Int, lookup: GridLayoutManager.SpanSizeLookup, spanCount: Int): Boolean {
        // Compares this item's group with that of the last adapter item, count - 1, so every item
        // in the final row matches.
        return lookup.getSpanGroupIndex(pos, spanCount) == lookup.getSpanGroupIndex(count - 1, spanCount)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Requires a GridLayoutManager; any other manager makes this cast throw.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val adapter = parent.adapter ?: return
        val count = adapter.itemCount
        val holder = parent.getChildViewHolder(view) ?: return
        val position = holder.absoluteAdapterPosition
        // Skips items with no adapter position, such as ones being removed, and leaves their
        // offsets untouched.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val firstSpanGroup = isFirstSpanGroup(position, lookup, spanCount)
        val lastSpanGroup = isLastSpanGroup(position, count, lookup, spanCount)

        val spanSize = lookup.getSpanSize(position)
        val spanIndex = lookup.getSpanIndex(position, spanCount)
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            // 决定 top 和 bottom
            if (firstSpanGroup && includeHeadSpacing) {
                outRect.top = verticalSpacing
            } else {
                outRect.top = 0
            }
            // Every row but the last gets a bottom gap; the last row gets one only when
            // includeTailSpacing is set.
            if (!lastSpanGroup || includeTailSpacing) {
                outRect.bottom = verticalSpacing
            } else {
                outRect.bottom = 0
            }

            // 决定 left 和 right
            if (spanSize == spanCount) {
                outRect.left = if (includeLeftAndRightSpace) horizontalSpacing else 0
                outRect.right = if (includeLeftAndRightSpace) horizontalSpacing else 0
            } else {
                // Example with spacing 9 and 3 columns of span 1. With outer space the columns get
                // left/right 9/3, 6/6 and 3/9. Without it they get 0/6, 3/3 and 6/0. In both cases
                // each inner gap totals 9.
                val column = spanIndex / spanSize
                if (includeLeftAndRightSpace) {
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
                    outRect.right = (column + 1) * horizontalSpacing / spanCount
                } else {
                    outRect.left = column * horizontalSpacing / spanCount
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
                }
            }
        } else {
            if (includeLeftAndRightSpace) {
                outRect.left = horizontalSpacing / 2
                outRect.right = horizontalSpacing / 2
            } else {
                // With no outer space, the first and last groups get no spacing on their outward
                // side.
                outRect.left = if (firstSpanGroup) 0 else horizontalSpacing / 2
                outRect.right = if (lastSpanGroup) 0 else horizontalSpacing / 2
            }

            outRect.bottom = verticalSpacing
        }
    }

    /**
     * Every setter mutates one shared decoration, and build returns that same instance. Setters
     * called after build still change it.
     */
    class Builder {
        private val decoration = GridSpace2ItemDecoration()

        fun setSpace(space: Int): Builder {
            decoration.horizontalSpacing = space
            decoration.verticalSpacing = space
            return this
        }

        fun setSpacing(horizontal: Int, vertical: Int): Builder {
            decoration.horizontalSpacing = horizontal
            decoration.verticalSpacing = vertical
            return this
        }

        fun setIncludeHeadSpacing(includeHeadSpacing: Boolean): Builder {
            decoration.includeHeadSpacing = includeHeadSpacing
            return this
        }

        fun setIncludeLeftAndRightSpace(includeLeftAndRightSpace: Boolean): Builder {
            decoration.includeLeftAndRightSpace = includeLeftAndRightSpace
            return this
        }

        /** Same spacing between columns and between rows, as [setSpace]. */
        fun space(space: Int): Builder = setSpace(space)

        /** [horizontal] between columns, [vertical] between rows, as [setSpacing]. */
        fun space(horizontal: Int, vertical: Int): Builder = setSpacing(horizontal, vertical)

        /**
         * Alias of setSpace.
         */
        fun spacing(space: Int): Builder = setSpace(space)

        /**
         * Alias of setSpacing.
         */
        fun spacing(horizontal: Int, vertical: Int): Builder = setSpacing(horizontal, vertical)

        fun build(): GridSpace2ItemDecoration {
            return decoration
        }
    }
}
