/*
 * Decides how many grid columns each position occupies: a position whose view type, obtained from
 * the supplied function, is in the full-span set fills all spanCount columns, and any other
 * position gets one.
 */
package com.velvoto.crucio.recycler.lookup

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

class GridCommonSpanSizeLookup(
    private val spanCount: Int,
    private val itemViewTypeFunc: (Int) -> Int?
) : GridLayoutManager.SpanSizeLookup() {
    // View types that take the whole row
    private val fullSpanTypes: MutableSet<Int> = mutableSetOf(R.layout.adapter_common_block, R.layout.adapter_common_right_image_author)

    fun addFullSpanType(type: Int) {
        fullSpanTypes.add(type)
    }

    override fun getSpanSize(position: Int): Int {
        val viewType = itemViewTypeFunc(position)
        // A null view type also falls through to a single column.
        return if (viewType != null && fullSpanTypes.contains(viewType)) {
            spanCount
        } else {
            1
        }
    }
}
