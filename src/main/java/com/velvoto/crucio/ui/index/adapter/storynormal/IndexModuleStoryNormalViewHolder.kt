package com.velvoto.crucio.ui.index.adapter.storynormal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryNormalBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import density.DensityUtils
import screen.ScreenUtils

/**
 * One STORY_NORMAL module row of IndexStaggeredAdapter. It is built like the STORY_SUBSCRIPTION
 * row (IndexModuleStorySubscriptionViewHolder), which that adapter creates, binds and spans the
 * same way: a three-column grid of cells sharing a view pool with the other rows.
 */
class IndexModuleStoryNormalViewHolder(
    binding: ItemIndexModuleStoryNormalBinding,
    sharedPool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    val adapter: IndexModuleStoryNormalAdapter

    init {
        val spanCount = 3
        val spacing = DensityUtils.dpToPx(18)
        val layoutPadding = DensityUtils.dpToPx(20)
        // Screen width minus the side paddings and the gaps between the columns
        val itemWidth = ScreenUtils.getScreenSize(binding.root.context).width - (layoutPadding * 2) - (spacing * (spanCount - 1))
        adapter = IndexModuleStoryNormalAdapter(itemWidth / spanCount)
        binding.recyclerView.apply {
            setRecycledViewPool(sharedPool)
            layoutManager = GridLayoutManagerFixed(itemView.context, spanCount, RecyclerView.VERTICAL, false).apply {
                recycleChildrenOnDetach = true
            }
            adapter = this@IndexModuleStoryNormalViewHolder.adapter
            addItemDecoration(GridSpace2ItemDecoration.Builder()
                .setSpacing(spacing, layoutPadding)
                .build())
            // Scrolling is left to the enclosing list.
            isNestedScrollingEnabled = false
        }
    }

    fun bind(indexModuleComposite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        adapter.setClickCallback(clickCallback)
        adapter.replaceItems(indexModuleComposite.loadedItems)
        adapter.setupTrackData(trackData)
    }

    companion object {
        fun create(parent: ViewGroup, sharedPool: RecyclerView.RecycledViewPool): IndexModuleStoryNormalViewHolder {
            val binding = ItemIndexModuleStoryNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryNormalViewHolder(binding, sharedPool)
        }
    }
}
