/*
 * Sets the spacing around rows of the multiple-result list according to view type. Section headers
 * and promotion labels get a gap above, except at position 0, and a small gap below. Tag cells get
 * insets that depend on their column, and every other row gets zero offsets. Pixel sizes are
 * converted from dp once, when the decoration is constructed.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.DimenUtils

class SearchMultipleItemDecoration: RecyclerView.ItemDecoration() {
    private val smallSpacing = DimenUtils.dpToPx(5)
    private val sectionSpacing = DimenUtils.dpToPx(15)
    private val columnSpacing = DimenUtils.dpToPx(20)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no containing holder returns early and leaves outRect untouched.
        val viewHolder = parent.findContainingViewHolder(view) ?: return

        when (viewHolder.itemViewType) {
            R.layout.item_search_section, R.layout.item_search_video_promotion_label -> {
                outRect.top = if (viewHolder.bindingAdapterPosition == 0) {
                    0
                } else {
                    sectionSpacing
                }
                outRect.bottom = smallSpacing
                outRect.left = 0
                outRect.right = 0
            }

            R.layout.item_search_tag -> {
                val adapterPosition = viewHolder.absoluteAdapterPosition
                // Tag rows require a GridLayoutManager; any other layout manager throws
                // ClassCastException here.
                val gridLayoutManager = parent.layoutManager as GridLayoutManager
                val lookup = gridLayoutManager.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(adapterPosition, gridLayoutManager.spanCount)

                // The first column gets the full column spacing on its outer left edge and half
                // the section spacing toward its neighbour. Other columns mirror this, so two
                // adjacent cells leave a combined gap of sectionSpacing. Because sectionSpacing /
                // 2 is integer division in pixels, that gap is one pixel smaller when the pixel
                // value is odd.
                if (spanIndex == 0) {
                    outRect.left = columnSpacing
                    outRect.right = sectionSpacing / 2
                } else {
                    outRect.left = sectionSpacing / 2
                    outRect.right = columnSpacing
                }
                outRect.top = sectionSpacing / 2
                outRect.bottom = sectionSpacing / 2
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
