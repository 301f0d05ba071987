/*
 * Holds one story card row whose content is a horizontal inner list with its own lazily built
 * adapter. All wiring of the inner list happens in the constructor, so the row is fully set up
 * before its first bind.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryCardBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import kotlin.LazyThreadSafetyMode

class Index2StoryCardViewHolder(
    val binding: ItemIndex2ModuleStoryCardBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Built on first access without locking; the init block reads it, so it exists once
     * construction finishes and is only touched on the main thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        Index2StoryCardAdapter()
    }

    init {
        binding.listView.setRecycledViewPool(pool)
        (binding.listView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.listView.layoutManager = LinearLayoutManagerFixed(itemView.context, RecyclerView.HORIZONTAL, false).apply {
            this.recycleChildrenOnDetach = true
        }
        binding.listView.adapter = adapter
        StartSnapHelper().attachToRecyclerView(binding.listView)
        binding.listView.isNestedScrollingEnabled = false
    }

    companion object
}
