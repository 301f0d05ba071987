/*
 * Spacing for a staggered feed that mixes daily-sad items with story items: only those two view
 * types get offsets, and every other type gets zero. Horizontal spacing is divided per column so
 * outer edges and inner gaps all equal horizontalSpacing, and verticalSpacing is added above and
 * below each item.
 */
package com.velvoto.crucio.ui.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R.dimen
import unnamed.DimenUtils

/**
 * 每日丧与作品item的间距统一
 */
class GreenModeItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Read once from the app context when the decoration is built.
     */
    private val verticalSpacing = DimenUtils.getDimensionPixelSize2(App.getContext(), dimen.space_10)
    private val horizontalSpacing = DimenUtils.getDimensionPixelSize2(App.getContext(), dimen.space_20)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.findContainingViewHolder(view)
        val viewType = viewHolder?.itemViewType
        // A view without a holder has a null type and is treated like any other type: zero
        // offsets.
        if (viewType != R.layout.item_story_feed_daily_sad && viewType != R.layout.item_story_feed_story) {
            outRect.left = 0
            outRect.top = 0
            outRect.right = 0
            outRect.bottom = 0
            return
        }

        val layoutManager = parent.layoutManager
        val lm = if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager
        } else {
            // No offsets are set unless the grid is staggered.
            null
        } ?: return

        val spanCount = lm.spanCount
        val params = viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // For spanCount 2 and horizontalSpacing 20: column 0 gets left 20 and right 10, and column
        // 1 gets left 10 and right 20, which gives a 20 gap between them and 20 at each edge.
        val column = params.spanIndex % spanCount

        outRect.left = horizontalSpacing - horizontalSpacing * column / spanCount
        outRect.right = horizontalSpacing * (column + 1) / spanCount
        // Top and bottom together put 2 × verticalSpacing between items in the same column.
        outRect.top = verticalSpacing
        outRect.bottom = verticalSpacing
    }
}
