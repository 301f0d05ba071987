/*
 * Gives each row of the multi-section search list its spacing, chosen by view type, which here is
 * a layout resource id. Section labels get a top gap unless they come first in their adapter. Tags
 * in the grid get an outer side margin and an inner gutter that depend on their column. Every
 * other type gets no offsets. The three spacing values are set once at construction.
 */
package com.velvoto.crucio.ui.search.searchresult.multiple

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R

import density.DensityUtils

class SearchMultipleItemDecoration : RecyclerView.ItemDecoration() {
    private var bottomSpacing = DensityUtils.dpToPx(5)
    private var topSpacing = DensityUtils.dpToPx(15)
    private var sideSpacing = DensityUtils.dpToPx(20)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view) ?: return
        when (holder.itemViewType) {
            R.layout.item_session_label -> {
                // bindingAdapterPosition counts within the label's own adapter, so a label that
                // opens that adapter sits flush at the top.
                if (holder.bindingAdapterPosition == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = topSpacing
                }
                outRect.bottom = bottomSpacing
                outRect.left = 0
                outRect.right = 0
            }

            R.layout.item_search_video_label -> {
                if (holder.bindingAdapterPosition == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = topSpacing
                }
                outRect.bottom = bottomSpacing
                outRect.left = 0
                outRect.right = 0
            }

            R.layout.item_search_tag -> {
                val position = holder.absoluteAdapterPosition
                // The cast throws if the list is not laid out by a GridLayoutManager. The span
                // lookup is given the position in the whole list.
                val manager = (parent.layoutManager as GridLayoutManager)
                val spanIndex = manager.spanSizeLookup.getSpanIndex(position, manager.spanCount)
                // Half of topSpacing on each inner side makes the gap between columns one full
                // topSpacing. Any span index other than 0 is spaced like the right column.
                if (spanIndex == 0) {
                    outRect.left = sideSpacing
                    outRect.right = topSpacing / 2
                } else {
                    outRect.left = topSpacing / 2
                    outRect.right = sideSpacing
                }
                outRect.top = topSpacing / 2
                outRect.bottom = topSpacing / 2
            }

            else -> {
                outRect.top = 0
                outRect.bottom = 0
                outRect.left = 0
                outRect.right = 0
            }
        }
    }
}
