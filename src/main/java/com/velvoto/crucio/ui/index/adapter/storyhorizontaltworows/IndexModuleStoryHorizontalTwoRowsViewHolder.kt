/*
 * Hosts one index module as a sideways grid of story cards in two rows, backed by
 * IndexModuleStoryHorizontalTwoRowsAdapter. The list is set up once when the holder is built. bind
 * only swaps in the module's items, click callback and track data, and checkUserUpdate passes new
 * user profiles down to the adapter.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontaltworows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalTwoRowsBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import density.DensityUtils
import screen.ScreenUtils
import unnamed.UserBean as UserProfile

class IndexModuleStoryHorizontalTwoRowsViewHolder(
    binding: ItemIndexModuleStoryHorizontalTwoRowsBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {
    private val adapter: IndexModuleStoryHorizontalTwoRowsAdapter

    init {
        val screenWidth = ScreenUtils.getScreenSize(binding.root.context).width
        // Each card is 82% of the screen width, e.g. 1080 px gives 885 px after truncation.
        val itemWidth = (screenWidth * 0.82).toInt()
        adapter = IndexModuleStoryHorizontalTwoRowsAdapter(itemWidth)

        binding.recyclerView.also {
            // The pool is passed in from outside, so card views can move between module rows
            // instead of being inflated for each row.
            it.setRecycledViewPool(pool)

            val layoutManager = GridLayoutManagerFixed(itemView.context, 2, LinearLayoutManager.HORIZONTAL, false)
            // When the inner list is detached, its cards go back to the shared pool.
            layoutManager.recycleChildrenOnDetach = true

            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addItemDecoration(GridSpace2ItemDecoration.Builder().setSpace(DensityUtils.dp(20)).build())
            it.isNestedScrollingEnabled = false
        }
    }

    fun bind(indexModuleComposite: IndexModuleComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // The adapter reads clickCallback and the track data only while binding a card, not when
        // items are replaced.
        adapter.clickCallback = clickCallback
        adapter.replaceItems(indexModuleComposite.items)
        adapter.setupTrackData(trackData)
    }

    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        adapter.checkUserUpdate(users)
    }

    companion object {
        fun create(parent: ViewGroup, pool: RecyclerView.RecycledViewPool): IndexModuleStoryHorizontalTwoRowsViewHolder {
            val binding = ItemIndexModuleStoryHorizontalTwoRowsBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryHorizontalTwoRowsViewHolder(binding, pool)
        }
    }
}
