/*
 * Spacing for linear lists: neighbouring items each get half of space on their facing sides, so
 * inner gaps total space, and the first and last items get either full space or none on their
 * outer side, chosen by includeStart and includeEnd. reverseLayout swaps which end of the adapter
 * counts as the start, and orientation picks left/right (1) or top/bottom (2).
 */
package com.velvoto.crucio.ui.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpaceDecoration(
    private val space: Int,
    private val includeStart: Boolean = false,
    private val includeEnd: Boolean = false,
    private val reverseLayout: Boolean = false,
    // 1: spacing on left/right, 2: spacing on top/bottom
    private val orientation: Int = 1
) : RecyclerView.ItemDecoration() {

    companion object {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val adapterItemCount = parent.adapter?.itemCount
        val isFirst = itemPosition == 0
        // A null adapter means no item counts as last; in a single-item list that item is both
        // first and last.
        val isLast = adapterItemCount != null && itemPosition == adapterItemCount - 1

        // Orientation values other than 1 and 2 set no offsets.
        when (orientation) {
            1 -> {
                // With reverseLayout the last adapter item sits at the start edge, so first and
                // last trade roles.
                val isStart = !reverseLayout && isFirst || reverseLayout && isLast
                val isEnd = !reverseLayout && isLast || reverseLayout && isFirst
                // An odd space loses a pixel to integer division: space 9 gives 4 + 4 = 8 between
                // items.
                outRect.left = if (isStart) if (includeStart) space else 0 else space / 2
                outRect.right = if (isEnd) if (includeEnd) space else 0 else space / 2
            }
            2 -> {
                val isStart = !reverseLayout && isFirst || reverseLayout && isLast
                val isEnd = !reverseLayout && isLast || reverseLayout && isFirst
                // Same edge rules as the horizontal case, applied to the vertical axis.
                outRect.top = if (isStart) if (includeStart) space else 0 else space / 2
                outRect.bottom = if (isEnd) if (includeEnd) space else 0 else space / 2
            }
        }
    }
}
