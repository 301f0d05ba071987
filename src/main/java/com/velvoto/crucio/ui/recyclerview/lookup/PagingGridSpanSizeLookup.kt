/*
 * Gives a full grid row to any position the ConcatAdapter maps to a LoadStateAdapter and one span
 * to all other positions.
 */
package com.velvoto.crucio.ui.recyclerview.lookup

import androidx.core.util.component1
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagingGridSpanSizeLookup(
    val spanCount: () -> Int,
    val adapter: () -> RecyclerView.Adapter<*>?
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Read on each call; without a ConcatAdapter every item gets one span.
        val concatAdapter = adapter() as? ConcatAdapter ?: return 1
        val adapter = concatAdapter.getWrappedAdapterAndPosition(position).first
        return if (adapter is LoadStateAdapter<*>) {
            spanCount()
        } else {
            1
        }
    }

}
