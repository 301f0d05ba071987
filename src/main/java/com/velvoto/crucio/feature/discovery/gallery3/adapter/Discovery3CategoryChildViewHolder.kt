/*
 * Keeps the inflated binding for one child category cell so the adapter can reach its image and
 * title views; create inflates it with the parent's context.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscovery3CategoryChildBinding

class Discovery3CategoryChildViewHolder(val binding: ItemDiscovery3CategoryChildBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(viewGroup: ViewGroup): Discovery3CategoryChildViewHolder = Discovery3CategoryChildViewHolder(
            ItemDiscovery3CategoryChildBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        )
    }
}
