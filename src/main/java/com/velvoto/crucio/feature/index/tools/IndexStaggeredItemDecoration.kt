/*
 * Sets the spacing around each item of the index feed's RecyclerView. Each holder's view type,
 * which here is a layout resource id, picks its left, top, right and bottom offsets. The public
 * pixel fields are resolved from theme dimensions once, at construction, and are read on every
 * offset pass, so a reassigned value applies from the next layout. Banners and story strips run
 * edge to edge and text-like modules get side margins. Waterfall cells share the side space across
 * StaggeredGridLayoutManager columns.
 */
package com.velvoto.crucio.feature.index.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R.dimen
import li.etc.skycommons.view.DimenUtils as DimenUtil

/**
 * The when keys are layout ids, so an adapter view type that matches none of them falls into the
 * else branch.
 */
class IndexStaggeredItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * This is twice space_20. In the story and default branches it is the bottom offset of every
     * item except the last, which gets itemSideSpace instead.
     */
    @JvmField
    var lastItemBottomSpace: Int = DimenUtil.getPixelSize(App.getContext(), dimen.space_20) * 2

    @JvmField
    var bannerBottomSpace = DimenUtil.getPixelSize(App.getContext(), li.etc.skycommons.R.dimen.mtrl_space_24)

    @JvmField
    var itemSideSpace = DimenUtil.getPixelSize(App.getContext(), dimen.space_20)

    @JvmField
    var titleBottomSpace = DimenUtil.getPixelSize(App.getContext(), li.etc.skycommons.R.dimen.mtrl_space_12)

    @JvmField
    var dailyBottomSpace = DimenUtil.getPixelSize(App.getContext(), dimen.space_15)

    /**
     * This returns true only for the final adapter position, and only when that position is above
     * 0. A one-item list therefore never counts as last, and neither does a holder with position
     * -1.
     */
    private fun isLastItem(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        val position = viewHolder.absoluteAdapterPosition
        return position > 0 && position == itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view) ?: return
        when (viewHolder.itemViewType) {
            R.layout.item_index_module_daily_sad -> {
                outRect.left = itemSideSpace
                outRect.right = itemSideSpace
                outRect.top = 0
                outRect.bottom = dailyBottomSpace
            }

            R.layout.item_index_module_banner -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = bannerBottomSpace
            }

            R.layout.item_index_module_entrance -> {
                outRect.left = itemSideSpace
                outRect.right = itemSideSpace
                outRect.top = 0
                outRect.bottom = bannerBottomSpace
            }

            R.layout.item_index_module_title -> {
                outRect.left = itemSideSpace
                outRect.right = itemSideSpace
                outRect.top = 0
                outRect.bottom = titleBottomSpace
            }

            R.layout.item_index_module_story_card,
            R.layout.item_index_module_story_horizontal_large,
            R.layout.item_index_module_story_loop,
            R.layout.item_index_module_story_horizontal,
                -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                // The last item gets itemSideSpace; every earlier item gets the larger
                // lastItemBottomSpace.
                outRect.bottom = if (isLastItem(parent, viewHolder)) {
                    itemSideSpace
                } else {
                    lastItemBottomSpace
                }
            }

            R.layout.item_index_module_story_vertical,
            R.layout.item_index_module_story_multiple_tab,
            R.layout.item_index_module_story_horizontal_two_rows,
                -> {
                outRect.bottom = itemSideSpace
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
            }

            R.layout.item_index_module_story_waterfall,
            R.layout.item_index_module_story_waterfall_ad_gm,
            R.layout.item_index_module_ai_character_waterfall,
            R.layout.item_index_module_topic,
                -> {
                val layoutManager = parent.layoutManager
                // With any other layout manager, this branch writes nothing, and the offsets stay
                // as RecyclerView passed them in.
                if (layoutManager is StaggeredGridLayoutManager) {
                    val spanCount = layoutManager.spanCount
                    // The cast assumes these view types are laid out by the staggered manager;
                    // spanIndex is the column the cell landed in.
                    val layoutParams = viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    val column = (layoutParams.spanIndex) % spanCount
                    // Outer edges keep the full side space, inner gaps share it between columns
                    outRect.left = itemSideSpace - column * itemSideSpace / spanCount
                    outRect.right = (column + 1) * itemSideSpace / spanCount
                    outRect.bottom = bannerBottomSpace
                    outRect.top = 0
                }
            }

            R.layout.item_index_module_story_subscription -> {
                outRect.bottom = itemSideSpace
                outRect.top = 0
                outRect.left = itemSideSpace
                outRect.right = itemSideSpace
            }

            R.layout.item_loadstate_loading_view,
            R.layout.item_loadstate_error_view,
                -> {
                // Load-state footers get no spacing on any side.
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }

            else -> {
                // Unlisted view types get side margins on both edges plus the same last-item
                // bottom rule as the story strips.
                outRect.bottom = if (isLastItem(parent, viewHolder)) {
                    itemSideSpace
                } else {
                    lastItemBottomSpace
                }
                outRect.top = 0
                outRect.left = itemSideSpace
                outRect.right = itemSideSpace
            }
        }
    }
}
