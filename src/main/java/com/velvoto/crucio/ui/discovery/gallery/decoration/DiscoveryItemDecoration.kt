/*
 * Supplies per-item spacing for the discovery gallery list, choosing offsets by each child
 * holder's view type, which is compared against layout resource IDs. Gallery cards in a two-column
 * staggered grid get side insets that depend on their column, plus a bottom gap. Leaderboard
 * collection rows get only a bottom gap, and every other type gets no offset.
 */
package com.velvoto.crucio.ui.discovery.gallery.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.DimenUtils

// 发现页面的item层级间隔规则
class DiscoveryItemDecoration : RecyclerView.ItemDecoration() {
    private val edgeSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.discovery_gallery_edge_spacing)
    private val rowSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.discovery_gallery_row_spacing)
    private val columnSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.discovery_gallery_column_spacing)
    private val bottomSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.discovery_gallery_leader_board_bottom_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        when (holder.itemViewType) {
            R.layout.item_discovery_gallery -> {
                // The cast assumes the list uses a StaggeredGridLayoutManager; under any other
                // layout manager it throws ClassCastException.
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                // Taking the span index modulo 2 maps any span to a left (0) or right (1) column.
                val spanIndex = params.spanIndex % 2
                when (spanIndex) {
                    0 -> {
                        // Column 0 gets left = rowSpacing and right = columnSpacing / 2, while
                        // column 1 gets left = columnSpacing - columnSpacing / 2 and right =
                        // rowSpacing. With columnSpacing 9, integer division gives 4 and 5, so the
                        // two facing insets still add up to 9.
                        outRect.left = rowSpacing - spanIndex * rowSpacing / 2
                        outRect.right = (spanIndex + 1) * columnSpacing / 2
                    }
                    1 -> {
                        outRect.left = columnSpacing - spanIndex * columnSpacing / 2
                        outRect.right = (spanIndex + 1) * rowSpacing / 2
                    }
                }
                outRect.bottom = rowSpacing
                outRect.top = 0
            }
            R.layout.item_discovery_leader_board_collection -> {
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = bottomSpacing
            }
            else -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }
}
