/*
 * Outer holder for the multiple-tab story row, hosting Index2MultipleStoryTabAdapter in a
 * horizontal grid of two rows. Setup mirrors the two-row holder: shared pool, children recycled on
 * detach, adapter attached and nested scrolling off.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryMultipleTabBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed

class Index2StoryMultipleTabViewHolder(
    val binding: ItemIndex2ModuleStoryMultipleTabBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Created with the holder, so one adapter instance serves this row view for its whole life.
     */
    val adapter = Index2MultipleStoryTabAdapter()

    init {
        binding.recyclerView.setRecycledViewPool(pool)
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
            this.recycleChildrenOnDetach = true
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    companion object
}
