package com.velvoto.crucio.ui.recyclerview.lookup

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

/**
 * [GridLayoutManager.SpanSizeLookup] implementation which assigns full span
 * to the load state items (loading and error views). Other items receive span size of 1.
 * The logic to identify load state items solely depends on the item's view type,
 * which must be one of the load state item layouts.
 */
class GridSpanSizeLookup(
    val spanCount: () -> Int,
    val itemViewType: (position: Int) -> Int?,
) : GridLayoutManager.SpanSizeLookup() {

    /** View types that take the full row; screens add their own full-row types to it. */
    val loadStateViewTypes: MutableSet<Int> = mutableSetOf(
        R.layout.item_loadstate_loading_view,
        R.layout.item_loadstate_error_view,
    )

    override fun getSpanSize(position: Int): Int {
        // A null view type (no item at this position) counts as a normal item and takes one span.
        val isIncluded = itemViewType(position)?.let { it in loadStateViewTypes } ?: false

        // The span count is read on every call, so a changed column count applies on the next
        // layout pass.
        return if (isIncluded) spanCount() else 1
    }

}
