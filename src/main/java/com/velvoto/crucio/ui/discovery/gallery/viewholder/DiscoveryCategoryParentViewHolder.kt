/*
 * Shows a block of category tags as a nested four-column grid with a "more" button, and forwards
 * clicks to the DiscoveryAdapter.Callback given at construction. The inner RecyclerView, its child
 * adapter, layout manager and spacing are set up once in init, so each bind only submits a new
 * list to the same adapter. An empty list hides the whole item instead of binding it.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import category.DiscoveryCategory
import com.velvoto.crucio.databinding.ItemDiscoveryCategoryParentBinding
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryAdapter
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryCategoryChildAdapter
import density.DensityUtils

class DiscoveryCategoryParentViewHolder(val binding: ItemDiscoveryCategoryParentBinding, private val callback: DiscoveryAdapter.Callback) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One child adapter per holder is reused across binds, and its tag clicks go straight to
     * callback.onTagClick.
     */
    private val categoryAdapter = DiscoveryCategoryChildAdapter()

    init {
        categoryAdapter.setOnTagClick(callback.onTagClick)
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Change animations are turned off on the line above, and with nested scrolling also off,
        // the inner grid leaves scrolling to the outer list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManagerFixed(recyclerView.context, 4)
        // The decoration is added once here, because adding it in bindChildren would stack another
        // decoration on every rebind.
        recyclerView.addItemDecoration(
            GridSpace2ItemDecoration.Builder()
                .setSpacing(0, DensityUtils.dp(18))
                .setEdgeEnabled(true)
                .build()
        )
        recyclerView.adapter = categoryAdapter
    }

    fun bindChildren(list: List<DiscoveryCategory>) {
        // A recycled holder may have been hidden by an earlier empty list, so visibility is set
        // back to VISIBLE on every non-empty bind.
        if (list.isEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        categoryAdapter.submitList(list)

        // The listener is replaced on every bind; it captures nothing from the list and only calls
        // onMoreClick.
        binding.moreButton.setOnClickListener {
            callback.onMoreClick.invoke()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, callback: DiscoveryAdapter.Callback): DiscoveryCategoryParentViewHolder {
            val binding = ItemDiscoveryCategoryParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryCategoryParentViewHolder(binding, callback)
        }
    }
}
