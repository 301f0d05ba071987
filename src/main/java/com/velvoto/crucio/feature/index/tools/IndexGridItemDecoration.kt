/*
 * Assigns spacing around each index-screen item according to its view type, which the adapter
 * supplies as a layout resource id. All spacing values are read once, when the decoration is
 * built, from the app-wide context. getItemOffsets picks a branch by type. Grid child types split
 * the horizontal spacing across columns. Section-level types get a bottom gap that is halved for
 * the final adapter item.
 */
package com.velvoto.crucio.feature.index.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR
import li.etc.skycommons.view.DimenUtils as ResourceUtils

class IndexGridItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * The doubled value is the bottom gap below a section that is not the last item; the field
     * initializers call App.getContext(), so the decoration has to be created once that context is
     * available.
     */
    private val doubleHorizontalSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), ThemeR.dimen.space_20) * 2
    private val bottomSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), li.etc.skycommons.R.dimen.mtrl_space_24)
    private val horizontalSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), ThemeR.dimen.space_20)
    private val titleBottomSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), li.etc.skycommons.R.dimen.mtrl_space_12)
    private val dailyBottomSpacing = ResourceUtils.getDimensionPixelSize(App.getContext(), ThemeR.dimen.space_15)

    /**
     * A holder with no adapter position (-1) never counts as last, and neither does position 0, so
     * a one-item list still gets the doubled gap; a missing adapter gives itemCount 0, which fails
     * the same checks.
     */
    private fun RecyclerView.isLastItem(viewHolder: RecyclerView.ViewHolder): Boolean {
        val itemCount = adapter?.itemCount ?: 0
        val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
        return absoluteAdapterPosition > 0 && absoluteAdapterPosition == itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view that is not attached to a holder leaves outRect as it was passed in.
        val viewHolder = parent.findContainingViewHolder(view) ?: return

        // The branches match layout resource ids because the adapter uses those ids as its view
        // types.
        when (viewHolder.itemViewType) {
            R.layout.item_index_module_daily_sad -> {
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
                outRect.top = 0
                outRect.bottom = dailyBottomSpacing
            }
            R.layout.item_index_module_banner -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = bottomSpacing
            }
            R.layout.item_index_module_entrance -> {
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
                outRect.top = 0
                outRect.bottom = bottomSpacing
            }
            R.layout.item_index_module_title -> {
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
                outRect.top = 0
                outRect.bottom = titleBottomSpacing
            }
            R.layout.item_index_module_story_card,
            R.layout.item_index_module_story_horizontal_large,
            R.layout.item_index_module_story_loop,
            R.layout.item_index_module_story_horizontal -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                // The final item gets only single spacing, which avoids a double-width gap at the
                // bottom of the list.
                outRect.bottom = if (parent.isLastItem(viewHolder)) horizontalSpacing else doubleHorizontalSpacing
            }
            R.layout.item_index_module_story_vertical,
            R.layout.item_index_module_story_multiple_tab,
            R.layout.item_index_module_story_horizontal_two_rows -> {
                outRect.bottom = horizontalSpacing
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
            }
            R.layout.item_index_module_story_subscription_child,
            R.layout.item_index_module_story_subscription_child_ad_gm,
            R.layout.item_index_module_story_normal_child,
            R.layout.item_index_module_story_waterfall,
            R.layout.item_index_module_story_waterfall_ad_gm,
            R.layout.item_index_module_ai_character_waterfall,
            R.layout.item_index_module_topic -> {
                (parent.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
                    val spanCount = gridLayoutManager.spanCount
                    // The modulo keeps the index in the range 0 to spanCount-1.
                    val spanIndex = (viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams).spanIndex % spanCount
                    // Distribute the horizontal spacing evenly across the grid columns
                    outRect.left = horizontalSpacing - spanIndex * horizontalSpacing / spanCount
                    // Example with spacing 60 and 3 columns: column 0 gets left 60 and right 20,
                    // column 1 gets 40 and 40, column 2 gets 20 and 60, so every gap between
                    // columns and both outer edges come to 60; if the layout manager is not a
                    // GridLayoutManager, outRect is left untouched.
                    outRect.right = (spanIndex + 1) * horizontalSpacing / spanCount
                    outRect.bottom = bottomSpacing
                    outRect.top = 0
                }
            }
            // Loading and error rows sit flush with no offsets.
            R.layout.item_loadstate_loading_view,
            R.layout.item_loadstate_error_view -> {
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }
            else -> {
                // Any other type is inset by the horizontal spacing on both sides and gets the
                // same last-item bottom rule as the story sections.
                outRect.bottom = if (parent.isLastItem(viewHolder)) horizontalSpacing else doubleHorizontalSpacing
                outRect.top = 0
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
            }
        }
    }
}
