/*
 * Spaces items of a single-line list using one space value. Inner edges get half of it each, so
 * adjacent items end up a full space apart. The first and last items get a full space on their
 * outward edge only if includeStart or includeEnd is set. reverseLayout swaps which end counts as
 * the start.
 */
package com.velvoto.crucio.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpaceDecoration(
    private val space: Int,
    private val includeStart: Boolean = false,
    private val includeEnd: Boolean = false,
    private val reverseLayout: Boolean = false,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION counts as neither first nor last, so such a view gets half space on both
        // sides.
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount
        val isFirst = (position == 0)
        // A null adapter means no item is treated as last.
        val isLast = (itemCount != null && position == (itemCount - 1))

        when (orientation) {
            // For VERTICAL the offsets go on left and right. With space 10, inner items get 5
            // each, and the start item gets 0, or 10 when includeStart is set.
            RecyclerView.VERTICAL -> {
                // Both conditions can hold for a single-item list, in which case both edges use
                // the include flags.
                outRect.left = if ((!reverseLayout && isFirst) || (reverseLayout && isLast)) {
                    if (includeStart) {
                        space
                    } else {
                        0
                    }
                } else {
                    space / 2
                }

                outRect.right = if ((!reverseLayout && isLast) || (reverseLayout && isFirst)) {
                    if (includeEnd) {
                        space
                    } else {
                        0
                    }
                } else {
                    space / 2
                }
            }

            // Orientation value 2 puts the same rule on top and bottom. Any other value, including
            // RecyclerView.HORIZONTAL, sets no offset.
            2 -> {
                outRect.top = if ((!reverseLayout && isFirst) || (reverseLayout && isLast)) {
                    if (includeStart) {
                        space
                    } else {
                        0
                    }
                } else {
                    space / 2
                }

                outRect.bottom = if ((!reverseLayout && isLast) || (reverseLayout && isFirst)) {
                    if (includeEnd) {
                        space
                    } else {
                        0
                    }
                } else {
                    space / 2
                }
            }
        }
    }
}
