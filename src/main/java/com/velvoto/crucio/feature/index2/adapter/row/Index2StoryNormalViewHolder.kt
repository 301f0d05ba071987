/*
 * Outer holder for the normal story module, showing Index2StoryNormalAdapter in a vertical grid of
 * three spans that shares the caller's recycled view pool.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryNormalBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed

class Index2StoryNormalViewHolder(
    val binding: ItemIndex2ModuleStoryNormalBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    val adapter = Index2StoryNormalAdapter()

    init {
        binding.recyclerView.setRecycledViewPool(pool)
        // Children are recycled on detach, returning their views to the shared pool.
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(itemView.context, 3, RecyclerView.VERTICAL, false).apply {
            this.recycleChildrenOnDetach = true
        }
        binding.recyclerView.adapter = adapter
        // This list takes no part in nested scrolling with its parent.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    companion object
}
