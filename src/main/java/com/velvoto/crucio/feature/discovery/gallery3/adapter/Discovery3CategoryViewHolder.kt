/*
 * Holds one parent category row whose nested RecyclerView shows its categories in a four-column
 * grid, fed by its own Discovery3CategoryChildAdapter. The grid is set up once here;
 * Discovery3IndexAdapter later changes its span count and list on each bind.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemDiscovery3CategoryParentBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import unnamed.ContextLauncher

class Discovery3CategoryViewHolder(val binding: ItemDiscovery3CategoryParentBinding) : RecyclerView.ViewHolder(binding.root), ContextLauncher {
    val childAdapter = Discovery3CategoryChildAdapter()

    init {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The inner list does not take part in nested scrolling.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManagerFixed(context, 4)
            adapter = childAdapter
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): Discovery3CategoryViewHolder = Discovery3CategoryViewHolder(
            ItemDiscovery3CategoryParentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        )
    }
}
