/*
 * Sets item offsets for a grid-laid-out story detail list by view type. Image items and the two
 * intro layouts get a start gap of sideSpacing except at the leading edge, and intro items in span
 * 0 also get bottomSpacing below them. Top and right stay 0 for every type, and all other view
 * types get no offsets.
 */
package com.velvoto.crucio.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.DimenUtils

/**
 * 剧情详情页中两列布局，每列之间的间隔
 *
 */
class StoryDetailDecorationItemDecoration : RecyclerView.ItemDecoration() {
    val sideSpacing = DimenUtils.dimensionPixelSize(App.getContext(), R.dimen.page_margin)
    var bottomSpacing = DimenUtils.dimensionPixelSize(App.getContext(), R.dimen.space_32)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view without a holder returns without touching outRect.
        val viewHolder = parent.findContainingViewHolder(view) ?: return
        // This unchecked cast needs the RecyclerView to use a GridLayoutManager, and the spanIndex
        // read from it decides the intro cases below.
        val spanLayoutParams = viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams
        val adapterPosition = viewHolder.bindingAdapterPosition

        when (viewHolder.itemViewType) {
            R.layout.item_story_image -> {
                outRect.left = if (adapterPosition == 0) {
                    0
                } else {
                    sideSpacing
                }
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }
            R.layout.item_story_info_intro, R.layout.item_story_info_intro_2 -> {
                // Only an item whose position equals its span index among the first two loses the
                // start gap: position 0 in span 0 or position 1 in span 1 get 0, while position 1
                // in span 0 or position 2 get sideSpacing.
                outRect.left = if (adapterPosition < 2 && adapterPosition == spanLayoutParams.spanIndex) {
                    0
                } else {
                    sideSpacing
                }
                outRect.top = 0
                outRect.right = 0

                // 只有第一列的项添加 bottomSpacing
                outRect.bottom = if (spanLayoutParams.spanIndex == 0) bottomSpacing else 0
            }
            else -> {
                outRect.left = 0
                outRect.top = 0
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }
}
