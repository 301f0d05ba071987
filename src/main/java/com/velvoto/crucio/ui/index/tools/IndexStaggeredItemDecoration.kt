/*
 * Sets the spacing around each item in the index grid, choosing the offsets by the child's view
 * type, which here is its layout resource id. Banner and grid rows get no side insets, while
 * cards, topics and unmatched types get spacing on both sides. Square feed items split spacing by
 * column using the span index from StaggeredGridLayoutManager. Bottom gaps come from five
 * dimension-based fields read from App.context at construction, and two branches use isLastItem to
 * give the final adapter item a smaller gap.
 */
package com.velvoto.crucio.ui.index.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import screen.ScreenUtils

open class IndexStaggeredItemDecoration(val spanCount: Int = 2) : RecyclerView.ItemDecoration() {
    /**
     * Twice the vertical spacing; it is the bottom gap for items that are not last in the
     * ignore-grid group and in the default branch.
     */
    var bottomSpacing = 2 * ScreenUtils.getDimensionPixelSize(App.context, R.dimen.index_vertical_spacing)
    var fullWidthBottomSpacing = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.index_horizontal_spacing)
    var spacing = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.index_vertical_spacing)
    var wideBottomSpacing = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.index_wide_gap_spacing)
    var topicBottomSpacing = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.index_vertical_spacing_single_line)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // If no holder comes back, outRect is left exactly as it was passed in.
        val holder = parent.getChildViewHolder(view) ?: return

        when (holder.itemViewType) {
            R.layout.item_index_story_scene_ark_grid_banner -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = fullWidthBottomSpacing
            }

            R.layout.item_index_grid_ignore,
            R.layout.item_index_grid_banner,
            R.layout.item_index_grid_fun_history_ignore,
            R.layout.item_index_grid_alpha_banner_ignore
            -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                // The last item gets the single spacing instead of the doubled bottomSpacing.
                outRect.bottom = if (isLastItem(parent, holder)) {
                    spacing
                } else {
                    bottomSpacing
                }
            }

            R.layout.item_index_grid_vertical,
            R.layout.item_story_barrage_right_grid_vertical,
            R.layout.item_story_barrage_left_grid_vertical
            -> {
                outRect.bottom = spacing
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
            }

            R.layout.item_index_grid_required_ignore -> {
                outRect.bottom = spacing
                outRect.top = 0
                outRect.left = spacing
                outRect.right = spacing
            }

            R.layout.item_index_grid_wide_ignore -> {
                outRect.right = spacing
                outRect.left = spacing
                outRect.top = 0
                outRect.bottom = wideBottomSpacing
            }

            R.layout.item_index_grid_preview_ignore -> {
                outRect.right = spacing
                outRect.left = spacing
                outRect.top = 0
                outRect.bottom = fullWidthBottomSpacing
            }

            R.layout.item_index_topic -> {
                outRect.right = spacing
                outRect.left = spacing
                outRect.top = 0
                outRect.bottom = topicBottomSpacing
            }

            R.layout.item_story_square_fun_ignore,
            R.layout.item_story_square_feed_video_portrait,
            R.layout.item_story_square_feed_video_landscape
            -> {
                // The cast requires a StaggeredGridLayoutManager; any other layout params make it
                // throw ClassCastException.
                val layoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val column = layoutParams.spanIndex % spanCount

                // Split the horizontal spacing evenly between the columns
                outRect.left = spacing - column * spacing / spanCount
                // With spanCount 2 and spacing 12, column 0 gets left 12 and right 6, and column 1
                // gets left 6 and right 12, so neighbouring columns share a 12 pixel gap.
                outRect.right = (column + 1) * spacing / spanCount

                outRect.bottom = fullWidthBottomSpacing
                outRect.top = 0
            }

            // All four offsets are zero, so placeholders add no gap.
            R.layout.item_index_grid_banner_placeholder,
            R.layout.item_index_grid_story_placeholder,
            -> {
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }

            else -> {
                // Any type not listed above is inset by spacing on both sides and follows the same
                // last-item rule as the ignore-grid group.
                outRect.bottom = if (isLastItem(parent, holder)) {
                    spacing
                } else {
                    bottomSpacing
                }
                outRect.top = 0
                outRect.right = spacing
                outRect.left = spacing
            }
        }
    }

    /**
     * True only when the absolute adapter position equals the last index and is above zero. A lone
     * item at position 0, NO_POSITION (-1) and a missing adapter all give false.
     */
    private fun isLastItem(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val size = parent.adapter?.itemCount ?: 0
        val position = viewHolder.absoluteAdapterPosition
        return position > 0 && position == size - 1
    }
}
