/*
 * Hosts a nested three-column vertical grid of subscribed stories inside one row of the index
 * list. The constructor works out the column width from the screen width, padding and gaps. It
 * then builds the child adapter, joins the shared view pool and sets up the grid once. After that,
 * bind only feeds the adapter the click callback, the module's loaded items and the tracking data.
 */
package com.velvoto.crucio.ui.index.adapter.storysubscription

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStorySubscriptionBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import density.DensityUtils
import screen.ScreenUtils

class IndexModuleStorySubscriptionViewHolder(
    binding: ItemIndexModuleStorySubscriptionBinding,
    sharedPool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    var adapter: IndexModuleStorySubscriptionAdapter

    init {
        val spanCount = 3
        val spacing = DensityUtils.dpToPx(18)
        val layoutPadding = DensityUtils.dpToPx(20)
        // Screen width minus the side paddings and the gaps between the columns
        val itemWidth = ScreenUtils.getScreenSize(binding.root.context).width - (layoutPadding * 2) - (spacing * (spanCount - 1))
        // Named itemWidth, but it holds the total content width and is split per column here.
        // Example: a 1080px screen at density 3 has 60px padding and 54px gaps, so 1080 − 120 −
        // 108 = 852 and 852 / 3 = 284px per cell.
        adapter = IndexModuleStorySubscriptionAdapter(itemWidth / spanCount)
        binding.recyclerView.apply {
            // With the shared pool, child cells can be reused across every grid holder made with
            // the same pool.
            setRecycledViewPool(sharedPool)
            layoutManager = GridLayoutManagerFixed(itemView.context, spanCount, RecyclerView.VERTICAL, false).apply {
                // Detached grids hand their child views back to the pool instead of keeping them.
                recycleChildrenOnDetach = true
            }
            // The label is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@IndexModuleStorySubscriptionViewHolder.adapter
            addItemDecoration(GridSpace2ItemDecoration.Builder()
                .setSpacing(spacing, layoutPadding)
                .build())
            // Nested scrolling is off so the inner grid does not take part in the outer list's
            // scrolling.
            isNestedScrollingEnabled = false
        }
    }

    fun bind(indexModuleComposite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // The callback, items and tracking data are all set again on every bind because this
        // holder is reused for different modules.
        adapter.setClickCallback(clickCallback)
        adapter.replaceItems(indexModuleComposite.loadedItems)
        adapter.setupTrackData(trackData)
    }

    companion object {
        fun create(parent: ViewGroup, sharedPool: RecyclerView.RecycledViewPool): IndexModuleStorySubscriptionViewHolder {
            val binding = ItemIndexModuleStorySubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStorySubscriptionViewHolder(binding, sharedPool)
        }
    }
}
