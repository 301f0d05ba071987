/*
 * Outer row holder that shows stories in a horizontally scrolling grid of two rows, backed by its
 * own Index2StoryHorizontalTwoRowsAdapter and a recycled view pool shared with the caller.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHorizontalTwoRowsBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed

class Index2StoryHorizontalTwoRowsViewHolder(
    val binding: ItemIndex2ModuleStoryHorizontalTwoRowsBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    val adapter = Index2StoryHorizontalTwoRowsAdapter()

    init {
        binding.recyclerView.setRecycledViewPool(pool)
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
            // Recycling children on detach returns their views to the shared pool so other rows
            // can reuse them.
            this.recycleChildrenOnDetach = true
        }
        binding.recyclerView.adapter = adapter
        // The inner list takes no part in nested scrolling with its parent.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    companion object
}
