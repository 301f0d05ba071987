/*
 * Sets the spacing around each item of the index grid by its view type. Most full-width cards get
 * no horizontal inset, some get itemSpacing on both sides, and one group of view types splits
 * itemSpacing across columns so that every gap comes out equal. Story cards and unlisted types get
 * a large bottom gap, except the last adapter item, which gets itemSpacing. The spacing fields are
 * public vars read on each getItemOffsets call.
 */
package com.velvoto.crucio.ui.index.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import screen.ScreenUtils

class IndexGridItemDecoration(val spanCount: Int = 2) : RecyclerView.ItemDecoration() {
    /**
     * Twice the same dimension used for itemSpacing; it goes below every story or unlisted card
     * that is not the last.
     */
    var edgeBottomSpacing: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.index_top_logo_height) * 2
    var bottomSpacing: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.default_margin_8)
    var itemSpacing: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.index_top_logo_height)
    var largeBottomSpacing: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.default_margin_6)
    var smallBottomSpacing: Int = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.index_top_gap_item_height)

    /**
     * True only for the final adapter position when that position is above 0. A lone item at
     * position 0, or a holder with no adapter position (-1), counts as not last.
     */
    fun isLastItem(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        val endIndex = viewHolder.absoluteAdapterPosition
        return endIndex > 0 && endIndex == count - 1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no holder keeps whatever offsets outRect already holds.
        val viewHolder = parent.findContainingViewHolder(view) ?: return
        when (viewHolder.itemViewType) {
            // The big logo runs edge to edge, and only bottomSpacing separates it from the next
            // item.
            R.layout.fragment_index_grid_big_item_logo -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = bottomSpacing
            }

            R.layout.fragment_index_grid_header_banner_tabs_item_view -> {
                outRect.right = itemSpacing
                outRect.left = itemSpacing
                outRect.top = 0
                outRect.bottom = smallBottomSpacing
            }

            R.layout.fragment_index_grid_header_banner_item_view -> {
                outRect.right = itemSpacing
                outRect.left = itemSpacing
                outRect.top = 0
                outRect.bottom = bottomSpacing
            }

            R.layout.fragment_index_1v2_grid_item_story_big,
            R.layout.fragment_index_grid_item_story_big,
            R.layout.fragment_index_grid_item_story_big_short_style_1,
            R.layout.fragment_index_grid_item_story_big_short_style_1_video -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                // With 5 items, position 4 gets itemSpacing and positions 0 to 3 get
                // edgeBottomSpacing.
                outRect.bottom = if (isLastItem(parent, viewHolder)) {
                    itemSpacing
                } else {
                    edgeBottomSpacing
                }
            }

            R.layout.fragment_index_grid_item_title_with_desc,
            R.layout.fragment_index_grid_item_title_with_desc_v2,
            R.layout.fragment_index_grid_item_title_with_desc_v3 -> {
                outRect.bottom = itemSpacing
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
            }

            // Items in these view types sit in columns. Left and right offsets are chosen so every
            // column gives up the same itemSpacing in total. With spanCount 2 and itemSpacing 20,
            // column 0 gets left 20 and right 10, and column 1 gets left 10 and right 20. Both
            // outer edges are then 20, and the middle gap is 10+10=20.
            2131559059,
            2131559061,
            2131559064,
            2131559066,
            2131559069,
            2131559072 -> {
                val layoutParams = viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams
                // 按所在列平分水平间距
                val spanIndex = layoutParams.spanIndex
                val position: Int = spanIndex % spanCount
                outRect.left = itemSpacing - position * itemSpacing / spanCount
                outRect.right = (position + 1) * itemSpacing / spanCount
                outRect.bottom = bottomSpacing
                outRect.top = 0
            }

            R.layout.fragment_index_grid_item_tag_vertical -> {
                outRect.right = itemSpacing
                outRect.left = itemSpacing
                outRect.top = 0
                outRect.bottom = largeBottomSpacing
            }

            // These items get no offsets at all and sit flush against their neighbours.
            R.layout.fragment_index_grid_power_item, R.layout.fragment_index_grid_power_code_item -> {
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }

            else -> {
                // Unlisted types are inset by itemSpacing on both sides and use the same last-item
                // rule as the story cards.
                outRect.bottom = if (isLastItem(parent, viewHolder)) {
                    itemSpacing
                } else {
                    edgeBottomSpacing
                }
                outRect.top = 0
                outRect.right = itemSpacing
                outRect.left = itemSpacing
            }
        }
    }
}
